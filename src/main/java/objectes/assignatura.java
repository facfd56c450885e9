package objectes;

/**
 * A subject: its id, name and total credits. The tree of subjects shows its name.
 */
public class assignatura {

	private int id;
	private String nom;
	private int nCredits;

	/**
	 * Without a credit count, nCredits stays 0. The tests build subjects this way for insert and
	 * delete.
	 */
	public assignatura(int xid, String xnom) {
		id=xid;
		nom=xnom;
	}
	public assignatura(int xid, String xnom, int xnCredits) {
		id=xid;
		nom=xnom;
		nCredits=xnCredits;
	}

	public int getId() {
		return id;
	}
	public String getNom() {
		return nom;
	}
	public int getnCredits() {
		return nCredits;
	}
	@Override
	public String toString() {
		return nom;
	}
}
