/*
 * Holds a professor's id, name, surnames, department number and minimum and maximum credits,
 * mostly through plain getters and setters. The constructor sets only id, name and surnames, so
 * department and both credit limits start at 0.
 */
package objectes;

/**
 * A professor of the department with the credits he may give; two professors are the same when
 * their ids match.
 */
public class professor {

	private int id;
	private String nom;
	private String cognoms;
	private int departament;
	private int minCredits;
	private int maxCredits;

	public professor(int xid, String xnom, String xcognoms) {
		id=xid;
		nom=xnom;
		cognoms=xcognoms;
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getNom() {
		return nom;
	}
	public String getCognoms() {
		return cognoms;
	}
	public int getDepartament() {
		return departament;
	}
	public void setDepartament(int departament) {
		this.departament = departament;
	}
	public int getMinCredits() {
		return minCredits;
	}
	public void setMinCredits(int minCredits) {
		this.minCredits = minCredits;
	}
	public int getMaxCredits() {
		return maxCredits;
	}
	public void setMaxCredits(int maxCredits) {
		this.maxCredits = maxCredits;
	}
	@Override
	public boolean equals(Object x){
		// Names and credits are ignored, so professor(2, "", "") equals any professor with id 2,
		// as DadesTest relies on.
		return (x instanceof professor) && ((professor)x).getId()==this.getId();
	}
	@Override
	public int hashCode(){
		// Returns the id, which keeps it consistent with equals, so professors work as hash keys
		// and set members.
		return id;
	}
	@Override
	public String toString() {
		// This is the text shown wherever a professor appears in a list, table or label: the name
		// and the surnames, separated by one space.
		return nom+" "+cognoms;
	}
}
