package objectes;

/**
 * A half-hour slot of the week: its id, day (0 Monday to 4 Friday) and start and end in seconds
 * from midnight; marcat tells whether the group or professor shown has it.
 */
public class franjaHoraria {

	private int id;
	private int dia;
	private int inici;
	private int fi;
	/**
	 * Starts false in both constructors; only setMarcat changes it.
	 */
	private boolean marcat;

	public franjaHoraria(int xid, int xdia, int xinici, int xfinal) {
		id=xid;
		dia=xdia;
		inici=xinici;
		fi=xfinal;
	}
	/**
	 * This form leaves inici and fi at 0.
	 */
	public franjaHoraria(int xid, int xdia) {
		id=xid;
		dia=xdia;
	}

	public int getId() {
		return id;
	}
	public boolean getMarcat() {
		return marcat;
	}
	public void setMarcat(boolean marcat) {
		this.marcat = marcat;
	}
	/**
	 * A slot without a group prints as a blank cell.
	 */
	@Override
	public String toString() {
		return " ";
	}
}
