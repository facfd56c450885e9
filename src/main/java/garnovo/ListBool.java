/*
 * Keeps integers as HashMap keys; existeix and conjuntClaus look only at the keys, and inserting a
 * key again just replaces its Boolean.
 */
package garnovo;

import java.util.HashMap;
import java.util.Set;

/**
 * The members of a set of integers.
 */
public class ListBool {

	private HashMap<Integer, Boolean> llista = new HashMap<Integer, Boolean>();

	public void inserir(Integer element, Boolean valor) {
		llista.put(element, valor);
	}

	public boolean existeix(Integer element) {
		return llista.containsKey(element);
	}

	public Set<Integer> conjuntClaus() {
		return llista.keySet();
	}
}
