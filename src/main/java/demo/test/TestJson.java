/*
 * Scratch JUnit checks: one reads a JSON file and prints each top-level value, treating an array
 * of arrays as table rows of string cells; a static helper flattens nested arrays, and a recursive
 * counter prints as it unwinds.
 */
package demo.test;

import demo.util.FileUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Test;

public class TestJson {

	@Test
	public void test() {

		JSONObject json = JSONObject.fromObject(FileUtil.readJsonFile("D:\\devuser\\workspace2\\Resources\\templates\\xx_v1\\example.json"));
		Set<String> keys=json.keySet();
		
		for (String string : keys) {
			Object o=json.get(string);
			// Only elements that are themselves arrays become rows, and cells that are not strings
			// are left out of their row.
			if (o instanceof JSONArray) {
				JSONArray trs=(JSONArray) o;
				List<List<String>> tab=new ArrayList<>();
				for (Object tr : trs) {
					if (tr instanceof JSONArray) {
						JSONArray tds=(JSONArray) tr;						
						System.out.println("tds"+tds.size());
						List<String> cells=new ArrayList<>();
						for (Object td : tds) {
							if (td instanceof String) {
								System.out.println("td"+td);
								cells.add(td.toString());
							}
						}
						tab.add(cells);
					}
				}
				System.out.println("行数"+tab.size());
				
			} else {
				System.out.println("string:"+string);
				System.out.println("字符串"+json.get(string));
			}
		}

	}
	
	/**
	 * Flattens depth first in order, so [["a","b"],"c"] appends a, b, c to result.
	 */
	public static void reflect(JSONArray json , List<String> result ) {
		for (Object o : json) {
			if (o instanceof JSONArray) {
				reflect((JSONArray) o , result);
			} else {
				result.add(o.toString());
			}
		}
	}

	/**
	 * Expects n >= 0, since only zero ends the descent; recurse(10) prints " 0 1 2 ... 9" as the
	 * calls return, then returns 9.
	 */
	int recurse(int n){
		if (n==0) return 0;
		n--;
		recurse(n);
		System.out.print(" " + n);
		return n;
	}
	
	@Test
	public void testCircle(){
		int x = recurse(10);
		System.out.println(x);
	}
	
}
