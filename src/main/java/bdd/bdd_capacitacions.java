/*
 * Static helpers that read and write t_capacitacions, the table linking a professor id to a
 * subject id and a typology id. Every method runs on the JDBC connection held by a connect object.
 * Each method builds a parameterized SQL string, binds ids read from the objectes types, runs it
 * and closes the statement. Six of the seven methods catch SQLException, log it as SEVERE and
 * report failure by returning false or leaving their result null; addProfessor(connect, professor)
 * lets it reach the caller instead. getTaulaCapacitacions compares this table against every
 * professor and group pairing to build one text matrix of 1 and 0 flags.
 */
package bdd;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import objectes.assignatura;
import objectes.assignaturaTipologia;
import objectes.professor;

public class bdd_capacitacions {
    /**
     * Inserts one row per professor in p, all with the same subject and typology, in a single
     * statement. Every element of p must be a professor, or the cast throws ClassCastException.
     */
    public static boolean addProfessors(connect con,Object[] p, int idAssignatura, int idTipologia){
        try {
            int nProfessors=p.length;
            String sql="INSERT INTO t_capacitacions(t_professor_id,t_assignatura_id,t_assignatura_tipologia_id) SELECT ?,?,?";
            if(nProfessors>0){
                // The first SELECT covers professor 0, and each further professor adds one "UNION
                // ALL SELECT ?,?,?". Three professors therefore give nine placeholders.
                for(int i=1;i<nProfessors;++i){
                    sql+=" UNION ALL SELECT ?,?,?";
                }
            }
            PreparedStatement pStmt=con.getConn().prepareStatement(sql);
            for(int i=0;i<nProfessors;++i){
                // The i-th professor owns parameters i*3+1 to i*3+3; for i=1 these are 4, 5 and 6.
                pStmt.setInt(i*3+1, ((professor)p[i]).getId());
                pStmt.setInt(i*3+2, idAssignatura);
                pStmt.setInt(i*3+3, idTipologia);
            }
            // With an empty array the statement is prepared but not run, and the method still
            // returns true.
            if(nProfessors>0){
                pStmt.executeUpdate();
            }
            pStmt.close();
            return true;
        } catch (SQLException ex) {
            Logger.getLogger(bdd_capacitacions.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    /**
     * Enables the listed professors for every typology of the subject that has more than zero
     * credits. It selects from the cross product of t_professors and t_assignatures_tipologia,
     * filtered by subject and by the listed ids. MySQL's insert ignore skips pairs that would
     * duplicate an existing key instead of failing.
     */
    public static boolean addProfessors(connect con,Object[] p, int idAssignatura){
        try {
            int nProfessors=p.length;
            if(nProfessors>0){
                int i;
                String sql="insert ignore into t_capacitacions(t_professor_id,t_assignatura_id,t_assignatura_tipologia_id)"+
                                " select t_professor_id, t_assignatura_id, t_tipologia_id from t_professors, t_assignatures_tipologia"+
                                " where t_assignatura_id=? and t_assignatura_tipologia_ncredits>0 and (t_professor_id=? ";
                for(i=1;i<nProfessors;++i){
                    sql+=" or t_professor_id=?";
                }
                sql+=" )";
                PreparedStatement pStmt=con.getConn().prepareStatement(sql);
                // Parameter 1 is the subject, so professor ids start at parameter 2; with two
                // professors they take 2 and 3.
                pStmt.setInt(1, idAssignatura);
                for(i=0;i<nProfessors;++i){
                    pStmt.setInt(i+2, ((professor)p[i]).getId());
                }
                pStmt.executeUpdate();
                pStmt.close();
            }
            return true;
        } catch (SQLException ex) {
            Logger.getLogger(bdd_capacitacions.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    /**
     * at.getId() is used as the subject id and at.getTipologia() as the typology. The update count
     * is ignored, so the method returns true even when no row matched.
     */
    public static boolean deleteProfessor(connect con,professor p, assignaturaTipologia at){
        try {
            String sql="DELETE from t_capacitacions where t_assignatura_id=? and t_assignatura_tipologia_id=? and t_professor_id=?";
            PreparedStatement pStmt=con.getConn().prepareStatement(sql);
            pStmt.setInt(1, at.getId());
            pStmt.setInt(2, at.getTipologia());
            pStmt.setInt(3, p.getId());
            pStmt.executeUpdate();
            pStmt.close();
            return true;
        } catch (SQLException ex) {
            Logger.getLogger(bdd_capacitacions.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    /**
     * Returns the subject/typology pairs a professor is enabled for, with the subject name from
     * t_assignatures, ordered by subject and then typology.
     */
    public static assignaturaTipologia[] getCapacitacions(connect con, professor p){
        assignaturaTipologia[] solucio=null;
        try {
            String sql="SELECT * from t_capacitacions, t_assignatures where t_capacitacions.t_assignatura_id=t_assignatures.t_assignatura_id and t_professor_id=? order by t_assignatures.t_assignatura_id, t_capacitacions.t_assignatura_tipologia_id";
            PreparedStatement pStmt=con.getConn().prepareStatement(sql);
            pStmt.setInt(1, p.getId());
            ResultSet rs=pStmt.executeQuery();
            // Moving to the last row and reading its number sizes the array, and beforeFirst
            // rewinds so the loop starts at row one. An empty result gives getRow 0 and a
            // zero-length array.
            rs.last();
            int nreg=rs.getRow();
            solucio=new assignaturaTipologia[nreg];
            rs.beforeFirst();
            int count=0;
            while(rs.next()){
                assignaturaTipologia aux=new assignaturaTipologia(rs.getInt("t_assignatura_id"),rs.getString("t_assignatura_nom"),rs.getInt("t_assignatura_tipologia_id"));
                solucio[count++]=aux;
            }
            rs.close();
            pStmt.close();
        } catch (SQLException ex) {
            Logger.getLogger(bdd_capacitacions.class.getName()).log(Level.SEVERE, null, ex);
        }
        // If the query fails before the array is allocated, null is returned.
        return solucio;
    }

    /**
     * Loads every enabling into a set keyed as "subject#professor@typology", so subject 5,
     * professor 2 and typology 1 give "5#2@1". It then walks each professor crossed with each
     * subject/typology/group row, ordered by professor, and emits 1 when the key is in the set and
     * 0 otherwise. The key ignores the group, so all groups of one typology get the same flag.
     */
    public static String getTaulaCapacitacions(connect con){
        String capacitacions=null;
        try {
            String sql="select * from t_capacitacions";
            PreparedStatement pStmt=con.getConn().prepareStatement(sql);
            ResultSet rs=pStmt.executeQuery();
            HashSet<String> capacitats=new HashSet<String>();
            while(rs.next()){
                capacitats.add(rs.getInt("t_assignatura_id")+"#"+rs.getInt("t_professor_id")+"@"+rs.getInt("t_assignatura_tipologia_id"));
            }
            pStmt.close();
            sql="select t_professor_id, t_assignatura_id, t_tipologia_id, t_grup_id from t_professors,t_assignatures_tipologia_grup order by t_professor_id, t_assignatura_id, t_tipologia_id, t_grup_id";
            pStmt=con.getConn().prepareStatement(sql);
            rs=pStmt.executeQuery();
            rs.last();
            int nreg=rs.getRow();
            rs.beforeFirst();
            capacitacions="[";
            professor paux=new professor(0,"","");
            while(rs.next()){
                String aux=rs.getInt("t_assignatura_id")+"#"+rs.getInt("t_professor_id")+"@"+rs.getInt("t_tipologia_id");
                professor actual=new professor(rs.getInt("t_professor_id"),"","");
                if(capacitats.contains(aux)){
                    // When equals reports a professor different from paux, the trailing character
                    // is cut and replaced by "|" plus the flag, which opens a new segment. On the
                    // first row this cut removes the leading "[". For the same professor, the flag
                    // and a comma are appended.
                    if(!actual.equals(paux)){
                        capacitacions=capacitacions.substring(0, capacitacions.length()-1)+"|1,";
                        paux.setId(actual.getId());
                    }else{
                        capacitacions+="1,";
                    }
                }else{
                    if(!actual.equals(paux)){
                        capacitacions=capacitacions.substring(0, capacitacions.length()-1)+"|0,";
                        paux.setId(actual.getId());
                    }else{
                        capacitacions+="0,";
                    }
                }
            }
            // Example, each change detected by equals: the text goes "[" → "|1," → "|1,0," →
            // "|1,0|1," and ends as "[|1,0|1|]". With no rows, "[" becomes "" and the result is
            // "[|]".
            capacitacions="["+capacitacions.substring(0, capacitacions.length()-1)+"|]";
            pStmt.close();
        } catch (SQLException ex) {
            Logger.getLogger(bdd_capacitacions.class.getName()).log(Level.SEVERE, null, ex);
        }
        return capacitacions;
    }

    /**
     * Enables one professor for every subject/typology with positive credits, and insert ignore
     * leaves existing pairs untouched. A null professor returns false without querying. Any
     * SQLException is thrown to the caller.
     */
    public static boolean addProfessor(connect con, professor p) throws SQLException{
        if(p!=null){
            String sql="insert ignore into t_capacitacions(t_professor_id,t_assignatura_id,t_assignatura_tipologia_id)"+
                                " select ?,t_assignatura_id,t_tipologia_id from t_assignatures_tipologia where t_assignatura_tipologia_ncredits>0";
            PreparedStatement pStmt=con.getConn().prepareStatement(sql);
            pStmt.setInt(1, p.getId());
            pStmt.executeUpdate();
            pStmt.close();
            return true;
        }
        return false;
    }

    /**
     * Removes every typology of one subject for the professor.
     */
    public static boolean deleteProfessor(connect con,professor p, assignatura ass ){
        try {
            String sql="DELETE from t_capacitacions where t_assignatura_id=? and t_professor_id=?";
            PreparedStatement pStmt=con.getConn().prepareStatement(sql);
            pStmt.setInt(1, ass.getId());
            pStmt.setInt(2, p.getId());
            pStmt.executeUpdate();
            pStmt.close();
            return true;
        } catch (SQLException ex) {
            Logger.getLogger(bdd_capacitacions.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }
}
