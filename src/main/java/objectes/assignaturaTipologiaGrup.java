/*
 * Narrows a typed subject to one named group, identifying and ordering instances by id, then type,
 * then group number; toString yields the group name for display.
 */
package objectes;

public class assignaturaTipologiaGrup extends assignaturaTipologia implements Comparable{
	private int grup;
	private String nomGrup;
	public assignaturaTipologiaGrup(int xid, String xnom, int xtipologia, int xgrup, String xnomGrup) {
		super(xid, xnom, xtipologia);
		grup=xgrup;
		nomGrup=xnomGrup;
	}
	public int getGrup() {
		return grup;
	}
	public void setGrup(int grup) {
		this.grup = grup;
	}
	public String getNomGrup() {
		return nomGrup;
	}
	public void setNomGrup(String nomGrup) {
		this.nomGrup = nomGrup;
	}
	@Override
	public String toString(){
		return nomGrup;
	}
	@Override
	public int compareTo(Object x){
		if (((assignaturaTipologiaGrup)x).getId()==this.getId()){
			if (((assignaturaTipologiaGrup)x).getTipologia()==this.getTipologia()){
				if (((assignaturaTipologiaGrup)x).getGrup()==this.getGrup()){
					return 0;
				}
				else{
					return ((assignaturaTipologiaGrup)x).getGrup()-this.getGrup();
				}
			}
			else{
				return ((assignaturaTipologiaGrup)x).getTipologia()-this.getTipologia();
			}
		}
		else{
			return ((assignaturaTipologiaGrup)x).getId()-this.getId();
		}
	}
	@Override
	public boolean equals(Object x){
		return (((assignaturaTipologiaGrup)x).getId()==this.getId() && ((assignaturaTipologiaGrup)x).getTipologia()==this.getTipologia() && ((assignaturaTipologiaGrup)x).getGrup()==this.getGrup());
	}
	@Override
	public int hashCode(){
		// Example: id 1, type 2, group 3 gives 64+64+3 = 131.
		return this.getId()*64+this.getTipologia()*32+this.getGrup();
	}
}
