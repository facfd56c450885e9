/*
 * Opens one MySQL connection to a local database when constructed and hands it out through
 * getConn, where the bdd classes prepare their statements.
 */
package bdd;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

public class connect {
	private Connection conn = null;
        public Statement globalStat=null;

		public connect()
		{
			try
			{
				String userName = "root";
				String password = "";
				String bd="epghd";
				String url = "jdbc:mysql://localhost/"+bd;
				// Loading the driver class registers it with DriverManager. If loading or
				// connecting fails, the error is printed and conn stays null, so getConn returns
				// null.
				Class.forName("com.mysql.jdbc.Driver").newInstance();
				conn = DriverManager.getConnection(url,userName,password);
                                try{
                                    // Created only after the connection succeeds; otherwise
                                    // globalStat stays null.
                                    globalStat=conn.createStatement();
                                }catch(Exception e){
                                    System.out.println(e+"\n Global statement impossible de crear");
                                }
                        }
			catch(Exception e)
			{
	                    System.out.println(e+"\n Impossible conectar amb la bdd");
			}
		}
		public Connection getConn()
		{
			return conn;
		}

		public void setConn(Connection conn)
		{
			this.conn = conn;
		}
}
