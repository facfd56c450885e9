/*
 * Insert, update, lookup and delete queries on t_professors, partly combined with t_capacitacions
 * to split professors by whether they are enabled for a subject. The select methods share one
 * pattern: count rows with last/getRow, allocate an array, rewind with beforeFirst, and fill it.
 * Each entry is a professor with id, name, surname and min/max credits. The NoCapacitats variants
 * return rows of {Boolean false, professor}, pairing each professor with an initial selection
 * flag. Errors are logged as SEVERE and yield false or null, while the void methods only log.
 */
package bdd;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import objectes.professor;

public class bdd_professors {
    public static boolean insertProfessor(connect con,professor p){
        try {
            // t_professor_id is not in the column list, so the new row's id comes from the table
            // definition and p.getId() is not used.
            String sql="insert into t_professors(t_professor_nom,t_professor_cognom,t_professor_departament,t_professor_mincredits,t_professor_maxcredits) values(?,?,?,?,?)";
            PreparedStatement pStmt=con.getConn().prepareStatement(sql);
            pStmt.setString(1, p.getNom());
            pStmt.setString(2, p.getCognoms());
            pStmt.setInt(3, p.getDepartament());
            pStmt.setInt(4, p.getMinCredits());
            pStmt.setInt(5, p.getMaxCredits());
            pStmt.executeUpdate();
            pStmt.close();
            return true;
        } catch (SQLException ex) {
            Logger.getLogger(bdd_professors.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    public static void updateProfessor(connect con,professor p){
        try {
            // Names and credit limits are rewritten, matched by id; the department is left
            // unchanged. Failures are only logged, so the caller cannot detect them.
            String sql="update t_professors set t_professor_nom=?, t_professor_cognom=?, t_professor_mincredits=?, t_professor_maxcredits=? where t_professor_id=?";
            PreparedStatement pStmt =con.getConn().prepareStatement(sql);
            pStmt.setString(1, p.getNom());
            pStmt.setString(2, p.getCognoms());
            pStmt.setInt(3, p.getMinCredits());
            pStmt.setInt(4, p.getMaxCredits());
            pStmt.setInt(5, p.getId());
            pStmt.executeUpdate();
            pStmt.close();
        } catch (SQLException ex) {
            Logger.getLogger(bdd_professors.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * The array is typed professor[] but returned as Object[]. The department column is not read
     * into the objects.
     */
    public static Object[] selectAll(connect con){
        professor[] professors=null;
        try{
            String sql="select * from t_professors";
            PreparedStatement pStmt = con.getConn().prepareStatement(sql);
            ResultSet rs = pStmt.executeQuery();
            rs.last();
            int nreg=rs.getRow();
            professors=new professor[nreg];
            rs.beforeFirst();
            int count=0;
            while(rs.next()){
                professor aux=new professor(rs.getInt("t_professor_id"),rs.getString("t_professor_nom"),rs.getString("t_professor_cognom"));
                aux.setMinCredits(rs.getInt("t_professor_mincredits"));
                aux.setMaxCredits(rs.getInt("t_professor_maxcredits"));
                professors[count++]=aux;
            }
            rs.close();
            pStmt.close();
        }catch(SQLException ex){
            Logger.getLogger(bdd_professors.class.getName()).log(Level.SEVERE, null, ex);
        }
        return professors;
    }

    public static Object[] selectAllCapacitats(connect con, int idAssignatura, int idTipologia){
        professor[] professors=null;
        try{
            // A professor appears once for each matching t_capacitacions row of this subject and
            // typology.
            String sql="select * from t_professors, t_capacitacions where t_professors.t_professor_id=t_capacitacions.t_professor_id and t_assignatura_id=? and t_assignatura_tipologia_id=?";
            PreparedStatement pStmt = con.getConn().prepareStatement(sql);
            pStmt.setInt(1, idAssignatura);
            pStmt.setInt(2, idTipologia);
            ResultSet rs = pStmt.executeQuery();
            rs.last();
            int nreg=rs.getRow();
            professors=new professor[nreg];
            rs.beforeFirst();
            int count=0;
            while(rs.next()){
                professor aux=new professor(rs.getInt("t_professor_id"),rs.getString("t_professor_nom"),rs.getString("t_professor_cognom"));
                aux.setMinCredits(rs.getInt("t_professor_mincredits"));
                aux.setMaxCredits(rs.getInt("t_professor_maxcredits"));
                professors[count++]=aux;
            }
            rs.close();
            pStmt.close();
        }catch(SQLException ex){
            Logger.getLogger(bdd_professors.class.getName()).log(Level.SEVERE, null, ex);
        }
        return professors;
    }

    public static Object[][] selectAllNoCapacitats(connect con, int idAssignatura, int idTipologia){
        Object[][] professors=null;
        try{
            // NOT IN keeps professors that have no enabling row for this exact subject and
            // typology pair.
            String sql="select * from t_professors where t_professor_id not in (select t_professor_id from t_capacitacions where t_assignatura_id=? and t_assignatura_tipologia_id=?)";
            PreparedStatement pStmt = con.getConn().prepareStatement(sql);
            pStmt.setInt(1, idAssignatura);
            pStmt.setInt(2, idTipologia);
            ResultSet rs = pStmt.executeQuery();
            rs.last();
            int nreg=rs.getRow();
            professors=new Object[nreg][2];
            rs.beforeFirst();
            int count=0;
            while(rs.next()){
                professor aux=new professor(rs.getInt("t_professor_id"),rs.getString("t_professor_nom"),rs.getString("t_professor_cognom"));
                aux.setMinCredits(rs.getInt("t_professor_mincredits"));
                aux.setMaxCredits(rs.getInt("t_professor_maxcredits"));
                professors[count][0]=false;
                professors[count++][1]=aux;
            }
            rs.close();
            pStmt.close();
        }catch(SQLException ex){
            Logger.getLogger(bdd_professors.class.getName()).log(Level.SEVERE, null, ex);
        }
        return professors;
    }

     public static Object[][] selectAllNoCapacitats(connect con, int idAssignatura){
        Object[][] professors=null;
        try{
            // The subquery counts each professor's enabling rows for the subject (conta). A
            // professor is kept when conta is below the number of the subject's typologies with
            // positive credits, or when it is null because of no rows at all. Example: two
            // credited typologies and an enabling for one only gives 1 < 2, so listed; enablings
            // for both give 2, so excluded. The column aliases keep the labels that getInt and
            // getString look up by name.
            String sql="select p.t_professor_id \"t_professor_id\" ,p.t_professor_nom \"t_professor_nom\",p.t_professor_cognom \"t_professor_cognom\", p.t_professor_mincredits \"t_professor_mincredits\", p.t_professor_maxcredits \"t_professor_maxcredits\", c.conta from t_professors p left join (select *, count(t_assignatura_tipologia_id) as conta from t_capacitacions where t_assignatura_id=? group by t_professor_id) c on p.t_professor_id=c.t_professor_id where (c.conta<((select count(t_tipologia_id) from t_assignatures_tipologia where t_assignatura_tipologia_ncredits>0 and t_assignatura_id=?)) or isnull(c.conta)=1)";
            PreparedStatement pStmt = con.getConn().prepareStatement(sql);
            // Both placeholders take the subject id: one filters the counted enablings, the other
            // counts the credited typologies.
            pStmt.setInt(1, idAssignatura);
            pStmt.setInt(2, idAssignatura);
            ResultSet rs = pStmt.executeQuery();
            rs.last();
            int nreg=rs.getRow();
            professors=new Object[nreg][2];
            rs.beforeFirst();
            int count=0;
            while(rs.next()){
                professor aux=new professor(rs.getInt("t_professor_id"),rs.getString("t_professor_nom"),rs.getString("t_professor_cognom"));
                aux.setMinCredits(rs.getInt("t_professor_mincredits"));
                aux.setMaxCredits(rs.getInt("t_professor_maxcredits"));
                professors[count][0]=false;
                professors[count++][1]=aux;
            }
            rs.close();
            pStmt.close();
        }catch(SQLException ex){
            Logger.getLogger(bdd_professors.class.getName()).log(Level.SEVERE, null, ex);
        }
        return professors;
    }

    /**
     * Rows in t_capacitacions and t_horaris_professors are deleted before the professor row, so no
     * rows in those tables keep the deleted id. The three statements run one by one. A failure
     * midway is logged, and under the default auto-commit the deletes already run stay applied.
     */
    public static void deleteProfessor(connect con, professor p){
         String sql="delete from t_capacitacions where t_professor_id=?";
        try{
            PreparedStatement pStmt = con.getConn().prepareStatement(sql);
            pStmt.setInt(1, p.getId());
            pStmt.executeUpdate();
            pStmt.close();

            sql="delete from t_horaris_professors where t_professor_id=?";
            pStmt = con.getConn().prepareStatement(sql);
            pStmt.setInt(1, p.getId());
            pStmt.executeUpdate();
            pStmt.close();

            sql="delete from t_professors where t_professor_id=?";
            pStmt = con.getConn().prepareStatement(sql);
            pStmt.setInt(1, p.getId());
            pStmt.executeUpdate();
            pStmt.close();
        }catch(SQLException e){
            Logger.getLogger(bdd_professors.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    public static Object[] getPreSolucions(connect con, professor p){
        Object[] presolucions=null;
        try{
            String sql="select * from t_presolucions where t_professor_id=?";
            PreparedStatement pStmt = con.getConn().prepareStatement(sql);
            pStmt.setInt(1, p.getId());
            ResultSet rs = pStmt.executeQuery();
            rs.last();
            int nreg=rs.getRow();
            presolucions=new professor[nreg];
            rs.beforeFirst();
            int count=0;
            while(rs.next()){
            }
            rs.close();
            pStmt.close();
        }catch(SQLException ex){
            Logger.getLogger(bdd_professors.class.getName()).log(Level.SEVERE, null, ex);
        }
        return presolucions;
    }
}
