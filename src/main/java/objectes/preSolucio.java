/*
 * Holds one pending assignment of a professor to a subject group, with the time slot left null
 * until setFranja fills it.
 */
package objectes;

public class preSolucio {
	private professor p;
	private assignaturaTipologiaGrup atg;
	private franjaHoraria fj;
	
	public preSolucio(professor xp,assignaturaTipologiaGrup xatg){
		p=xp;
		atg=xatg;
		fj=null;
	}

	/**
	 * Copies references only, so the copy shares the same professor, group and slot objects.
	 */
	public preSolucio(preSolucio original) {
		p=original.p;
		atg=original.atg;
		fj=original.fj;
	}

	public professor getProfessor() {
		return p;
	}

	public void setProfessor(professor p) {
		this.p = p;
	}

	public assignaturaTipologiaGrup getAtg() {
		return atg;
	}

	public void setAtg(assignaturaTipologiaGrup atg) {
		this.atg = atg;
	}

	public franjaHoraria getFranja() {
		return fj;
	}

	public void setFranja(franjaHoraria fj) {
		this.fj = fj;
	}
}
