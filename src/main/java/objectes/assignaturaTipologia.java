/*
 * Extends a subject with an integer type code and a credit count; equality, hashing and compareTo
 * treat the id plus type code as the identity, so one subject id yields a separate item per type.
 */
package objectes;

public class assignaturaTipologia extends assignatura {

	private int tipologia;
	private int ncredits;
	public assignaturaTipologia(int xid, String xnom, int xtipologia) {
		super(xid, xnom);
		tipologia=xtipologia;
	}
	public assignaturaTipologia(int xid, String xnom, int xtipologia, int xcredits) {
		super(xid, xnom);
		tipologia=xtipologia;
		ncredits=xcredits;
	}
	
	public int getTipologia() {
		return tipologia;
	}
	/**
	 * Returns null for any code outside 0 to 3, unlike toString, which falls back to Altres.
	 */
	public String getNomTipologia(){
		String xtipologia=null;
		switch (tipologia){
		case 0:
			xtipologia="Teoria";
			break;
		case 1:
			xtipologia="Practiques";
			break;
		case 2:
			xtipologia="Laboratori";
			break;
		case 3:
			xtipologia="Altres";
		}
		return xtipologia;
	}
	public void setTipologia(int tipologia) {
		this.tipologia = tipologia;
	}
	@Override
	public String toString() {
		String tipus = null;
		switch (getTipologia()){
		case 0:
			tipus="Teoria";
			break;
		case 1:
			tipus="Practiques";
			break;
		case 2:
			tipus="Laboratori";
			break;
		default:
			tipus="Altres";
			break;
		}
		return tipus;
	}
	public int getNcredits() {
		return ncredits;
	}
	public void setNcredits(int ncredits) {
		this.ncredits = ncredits;
	}
	/**
	 * Gives 0 only when id and type both match and 1 otherwise, so it signals equality rather than
	 * an order.
	 */
	public int compareTo(assignaturaTipologia x) {
		if (x.getId()==this.getId()){
			if (x.getTipologia()==this.getTipologia()){
				return 0;
			}
		}
		return 1;
	}
	@Override
	public boolean equals(Object x){
		return (((assignaturaTipologia)x).getId()==this.getId() && ((assignaturaTipologia)x).getTipologia()==this.getTipologia());
	}
	@Override
	public int hashCode(){
		// Example: id 3 with type 2 gives 3*64+2 = 194.
		return this.getId()*64+this.getTipologia();
	}
}
