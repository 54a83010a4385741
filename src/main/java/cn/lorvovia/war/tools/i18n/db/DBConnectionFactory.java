/*
 * Builds an iBATIS SqlMapClient from a configuration file on the classpath, with the given
 * properties supplied for substitution into it. The class has only a static method.
 */
package cn.lorvovia.war.tools.i18n.db;

import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.client.SqlMapClientBuilder;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Properties;

public final class DBConnectionFactory {

    private DBConnectionFactory() {
    }

    public static SqlMapClient create(Properties props) {
        if (props == null) {
            throw new IllegalArgumentException("props is null");
        }
        // The path is resolved from the classpath root; if the resource is absent, the stream is
        // null.
        InputStream ins = DBConnectionFactory.class.getClassLoader()
                .getResourceAsStream("cn/lorvovia/war/tools/i18n/db/ibatis.cfg.xml");
        // The file is decoded as UTF-8, regardless of the platform's default charset.
        InputStreamReader isr = new InputStreamReader(ins, Charset.forName("UTF8"));
        return SqlMapClientBuilder.buildSqlMapClient(isr, props);
    }
}
