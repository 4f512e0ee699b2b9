/*
 * Command-line demo: maps the identity models onto a MariaDB source, saves a user whose login name
 * and password are the first two arguments, then reads it back by login name and prints its uid
 * and whether that password verifies.
 */
import com.elsavex.common.IdentityDomainModelMapping;
import com.elsavex.core.Module;
import com.elsavex.identity.model.User;
import com.jfinal.plugin.activerecord.ActiveRecordPlugin;
import org.mariadb.jdbc.MariaDbDataSource;

/**
 * 示例：启动身份模块，注册用户并校验密码。参数：登录名 密码
 */
public class RegisterExample {

    public static void main(String[] args) throws Exception {
        // The jdbc.url system property overrides this local default.
        MariaDbDataSource dataSource = new MariaDbDataSource(System.getProperty("jdbc.url", "jdbc:mariadb://127.0.0.1:3306/test?user=root"));
        ActiveRecordPlugin arp = new ActiveRecordPlugin(dataSource);
        IdentityDomainModelMapping.mapping(new Module(arp));
        // Mappings must all be added before start; until start runs, no model can be queried or
        // saved.
        arp.start();

        User user = new User();
        user.set("login_name", args[0]).set("password", args[1]);
        user.save();
        // Reloads from the database so the printed uid is what save stored.
        User saved = User.dao.findByLoginName(args[0]);
        System.out.println("uid: " + saved.getStr("uid"));
        System.out.println("password ok: " + saved.verifyPassword(args[1]));
    }
}
