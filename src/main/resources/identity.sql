-- 身份模块表结构（重建表）
drop table if exists t_user, t_role, t_user_role, t_permission, t_permission_definition, t_permission_group_definition, t_user_join_notify;

create table t_user (
    id int auto_increment primary key,
    uid varchar(32),
    login_name varchar(64),
    name varchar(64),
    real_name varchar(64),
    password varchar(64),
    salt varchar(32),
    token_salt varchar(32),
    token_expired_date datetime,
    status varchar(16),
    app_user tinyint,
    phone varchar(32),
    weixin varchar(64),
    wx_unionid varchar(64),
    wxa_openid varchar(64),
    wxapp_openid varchar(64),
    avatar varchar(255),
    sex tinyint,
    birthday date,
    grade varchar(32),
    register_date datetime,
    last_login_date datetime,
    invitation_code varchar(32),
    invitation_qrcode_url varchar(255),
    inviter_id int
);

create table t_role (
    id int auto_increment primary key,
    name varchar(64) not null
);

create table t_user_role (
    user_id int not null,
    role_id int not null
);

create table t_permission (
    id int auto_increment primary key,
    role_id int not null,
    permission varchar(64) not null
);

create table t_permission_definition (
    id int auto_increment primary key,
    identifier varchar(64),
    group_identifier varchar(64)
);

create table t_permission_group_definition (
    id int auto_increment primary key,
    identifier varchar(64),
    permissions varchar(1024),
    visible tinyint
);

create table t_user_join_notify (
    id int auto_increment primary key,
    user_id int not null,
    join_time datetime,
    is_read tinyint
);
