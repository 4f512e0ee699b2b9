/*
 * JUnit base for the identity tests. Before each test it reruns the schema script against the
 * configured database, then, only on first use, maps the models and starts ActiveRecord.
 * Subclasses create users through register.
 */
package com.elsavex.identity;

import com.elsavex.common.IdentityDomainModelMapping;
import com.elsavex.core.Module;
import com.elsavex.identity.model.User;
import com.jfinal.kit.StrKit;
import com.jfinal.plugin.activerecord.ActiveRecordPlugin;
import org.junit.Before;
import org.mariadb.jdbc.MariaDbDataSource;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.Statement;

public abstract class IdentityTestBase {

    /**
     * Static, so the plugin is started once per JVM while the schema is reset before every test.
     */
    private static boolean started;

    @Before
    public void resetSchema() throws Exception {
        MariaDbDataSource dataSource = new MariaDbDataSource(System.getProperty("jdbc.url", "jdbc:mariadb://127.0.0.1:3306/test?user=root"));
        try (Connection conn = dataSource.getConnection(); Statement st = conn.createStatement()) {
            // The path is relative to the working directory. Splitting on every ';' requires that
            // no statement contain a semicolon in its text.
            for (String sql : new String(Files.readAllBytes(Paths.get("src/main/resources/identity.sql")), "UTF-8").split(";")) {
                // Skips blank pieces, such as the text after the last ';'.
                if (StrKit.notBlank(sql)) {
                    st.execute(sql);
                }
            }
        }
        if (!started) {
            ActiveRecordPlugin arp = new ActiveRecordPlugin(dataSource);
            IdentityDomainModelMapping.mapping(new Module(arp));
            // start returns true on success, which marks the setup as done for later tests.
            started = arp.start();
        }
    }

    /**
     * Tests rely on ids restarting at 1 after each reset, so the first registered user is id 1.
     */
    protected static User register(String loginName, String phone) {
        User user = new User().set("login_name", loginName).set("phone", phone).set("password", "pw");
        user.save();
        return user;
    }
}
