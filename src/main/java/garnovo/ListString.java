package garnovo;

import java.util.HashMap;
import java.util.Set;

/**
 * Texts by position: the values of an array (position 1 is the first) or the pending equalities.
 */
public class ListString {

	private HashMap<Integer, String> llista = new HashMap<Integer, String>();

	public void inserir(Integer pos, String valor) {
		llista.put(pos, valor);
	}

	public String obtenir(Integer pos) {
		return llista.get(pos);
	}

	public boolean existeix(Integer pos) {
		return llista.containsKey(pos);
	}

	/**
	 * This does the same as inserir: put replaces the text at pos or adds it.
	 */
	public void modificar(Integer pos, String valor) {
		llista.put(pos, valor);
	}

	public Set<Integer> conjuntClaus() {
		return llista.keySet();
	}

	/**
	 * This counts the positions present, not the highest position.
	 */
	public Integer tamany() {
		return llista.size();
	}
}
