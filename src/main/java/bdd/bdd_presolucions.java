/*
 * Reads and writes t_presolucions, whose rows preassign a professor to one subject, typology and
 * group. Both selectAll overloads join these rows with t_assignatures_tipologia_grup for the group
 * name and t_assignatures for the subject name. They return assignaturaTipologiaGrup objects in an
 * Object array, and the second overload keeps only one professor's rows. insert and delete bind
 * the same four ids in the same order and return false after logging an SQLException.
 */
package bdd;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import objectes.assignaturaTipologiaGrup;
import objectes.professor;

public class bdd_presolucions {
    /**
     * The professor id is not copied into the objects, so rows that differ only by professor
     * produce entries with identical fields.
     */
    public static Object[] selectAll(connect con){
        Object[] assignatures=null;
        try{
            String sql="select * from t_presolucions, t_assignatures_tipologia_grup, t_assignatures where "
                                + "t_presolucions.t_assignatura_id=t_assignatures_tipologia_grup.t_assignatura_id and "
                                + "t_presolucions.t_tipologia_id=t_assignatures_tipologia_grup.t_tipologia_id and "
                                + "t_presolucions.t_grup_id=t_assignatures_tipologia_grup.t_grup_id and "
                                + "t_assignatures.t_assignatura_id=t_presolucions.t_assignatura_id";
            PreparedStatement pStmt=con.getConn().prepareStatement(sql);
            ResultSet rs = pStmt.executeQuery();
            // The row count comes from last and getRow, and beforeFirst rewinds before filling. An
            // empty result gives a zero-length array; a failure before allocation leaves null.
            rs.last();
            int nreg=rs.getRow();
            assignatures=new Object[nreg];
            rs.beforeFirst();
            int count=0;
            while(rs.next()){
                assignaturaTipologiaGrup aux=new assignaturaTipologiaGrup(rs.getInt("t_assignatura_id"), rs.getString("t_assignatura_nom"), rs.getInt("t_tipologia_id"), rs.getInt("t_grup_id"), rs.getString("t_grup_nom"));
                assignatures[count++]=aux;
            }
            rs.close();
            pStmt.close();
        }catch(SQLException ex){
            Logger.getLogger(bdd_presolucions.class.getName()).log(Level.SEVERE, null, ex);
        }
        return assignatures;
    }


     /**
      * p.getId() is called before the try body reaches the query, so a null professor throws
      * NullPointerException rather than being logged.
      */
     public static Object[] selectAll(connect con, professor p){
        Object[] assignatures=null;
        try{
            String sql="select * from t_presolucions, t_assignatures_tipologia_grup, t_assignatures where "
                                + "t_presolucions.t_assignatura_id=t_assignatures_tipologia_grup.t_assignatura_id and "
                                + "t_presolucions.t_tipologia_id=t_assignatures_tipologia_grup.t_tipologia_id and "
                                + "t_presolucions.t_grup_id=t_assignatures_tipologia_grup.t_grup_id and "
                                + "t_assignatures.t_assignatura_id=t_presolucions.t_assignatura_id and "
                                + "t_professor_id=?";
            PreparedStatement pStmt=con.getConn().prepareStatement(sql);
            pStmt.setInt(1, p.getId());
            ResultSet rs = pStmt.executeQuery();
            rs.last();
            int nreg=rs.getRow();
            assignatures=new Object[nreg];
            rs.beforeFirst();
            int count=0;
            while(rs.next()){
                assignaturaTipologiaGrup aux=new assignaturaTipologiaGrup(rs.getInt("t_assignatura_id"), rs.getString("t_assignatura_nom"), rs.getInt("t_tipologia_id"), rs.getInt("t_grup_id"), rs.getString("t_grup_nom"));
                assignatures[count++]=aux;
            }
            rs.close();
            pStmt.close();
        }catch(SQLException ex){
            Logger.getLogger(bdd_presolucions.class.getName()).log(Level.SEVERE, null, ex);
        }
        return assignatures;
    }



    //insertar una preassignacio
    public static boolean insert(connect con, assignaturaTipologiaGrup atg, professor p){
        try {
            // Parameters 1 to 4 are subject, typology, group and professor, matching the column
            // list. Any SQLException, such as a constraint violation, is logged and turns into
            // false.
            String sql="insert into t_presolucions(t_assignatura_id,t_tipologia_id, t_grup_id,t_professor_id) values(?,?,?,?)";
            PreparedStatement pStmt=con.getConn().prepareStatement(sql);
            pStmt.setInt(1, atg.getId());
            pStmt.setInt(2, atg.getTipologia());
            pStmt.setInt(3, atg.getGrup());
            pStmt.setInt(4, p.getId());
            pStmt.executeUpdate();
            pStmt.close();
            return true;
        } catch (SQLException ex) {
            Logger.getLogger(bdd_assignatures.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    //eliminar una preassignacio d'un grup per un professor
    public static boolean delete(connect con, assignaturaTipologiaGrup atg, professor p){
        try {
            // Only the row matching all four ids is removed, and true is returned even when
            // nothing matched.
            String sql="delete from t_presolucions where t_assignatura_id=? and t_tipologia_id=? and t_grup_id=? and t_professor_id=?";
            PreparedStatement pStmt=con.getConn().prepareStatement(sql);
            pStmt.setInt(1, atg.getId());
            pStmt.setInt(2, atg.getTipologia());
            pStmt.setInt(3, atg.getGrup());
            pStmt.setInt(4, p.getId());
            pStmt.executeUpdate();
            pStmt.close();
            return true;
        } catch (SQLException ex) {
            Logger.getLogger(bdd_assignatures.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }
}
