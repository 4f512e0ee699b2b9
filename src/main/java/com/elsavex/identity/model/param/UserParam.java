/*
 * Mutable filter and paging holder passed to User.dao.paginate. A null field means no filter. Per
 * UserTest, an empty name also filters nothing, name matches partway into the value ("rob" finds
 * "Robert"), and phone matches only at the start ("139" finds 13900, but "900" finds nothing).
 */
package com.elsavex.identity.model.param;

/**
 * 用户查询参数
 */
public class UserParam {

    private String name;
    private String phone;
    private String status;
    private Integer appUser;
    private Integer roleId;
    /**
     * Pages are counted from 1, so the default asks for the first page.
     */
    private int pageNumber = 1;
    /**
     * Ten rows per page unless changed.
     */
    private int pageSize = 10;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getAppUser() {
        return appUser;
    }

    public void setAppUser(Integer appUser) {
        this.appUser = appUser;
    }

    public Integer getRoleId() {
        return roleId;
    }

    public void setRoleId(Integer roleId) {
        this.roleId = roleId;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
