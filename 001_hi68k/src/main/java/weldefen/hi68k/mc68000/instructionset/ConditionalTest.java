/*
 * Evaluates one of the sixteen 68000 branch conditions against the condition code bits of the
 * status register. A caller builds it with the programming model and a 4-bit condition code, then
 * calls check. check reads the register on every call, so the answer follows the flags at that
 * moment. getConditionWord gives the printable name of a code.
 */
package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.main.DefinitionSimulator;
import weldefen.hi68k.mc68000.ProgrammingModel;

import java.util.HashMap;
import java.util.Map;

public class ConditionalTest implements DefinitionSimulator {
	
	/**
	 * The sixteen codes are the values 0 through 15 of the instruction's 4-bit condition field.
	 */
	public static final int TRUE = 0x00;
	public static final int FALSE = 0x01;
	public static final int HIGH = 0x02;
	public static final int LOW_OR_SAME = 0x03;
	public static final int CARRY_CLEAR = 0x04;
	public static final int CARRY_SET = 0x05;
	public static final int NOT_EQUAL = 0x06;
	public static final int EQUAL = 0x07;
	public static final int OVERFLOW_CLEAR = 0x08;
	public static final int OVERFLOW_SET = 0x09;
	public static final int PLUS = 0x0a;
	public static final int MINUS= 0x0b;
	public static final int GREATER_OR_EQUAL = 0x0c;
	public static final int LESS_THAN = 0x0d;
	public static final int GREATER_THAN = 0x0e;
	public static final int LESS_OR_EQUAL = 0x0f;
	
	private ProgrammingModel progModel;
	private int conditionCode;
	
	public ConditionalTest (ProgrammingModel progModel, int conditionCode) {
		this.progModel = progModel;
		this.conditionCode = conditionCode;
	}
	
	/**
	 * Builds the name table anew on each call. A code outside 0 to 15 has no entry, so the lookup
	 * returns null.
	 */
	public static final String getConditionWord(int code) {
		Map map = new HashMap();
		
		map.put(new Integer(TRUE), "TRUE");
		map.put(new Integer(FALSE), "FALSE");
		map.put(new Integer(HIGH), "HIGH");
		map.put(new Integer(LOW_OR_SAME), "LOW OR SAME");
		map.put(new Integer(CARRY_CLEAR), "CARRY CLEAR");
		map.put(new Integer(CARRY_SET), "CARRY SET");
		map.put(new Integer(NOT_EQUAL), "NOT EQUAL");
		map.put(new Integer(EQUAL), "EQUAL");
		map.put(new Integer(OVERFLOW_CLEAR), "OVERFLOW CLEAR");
		map.put(new Integer(OVERFLOW_SET), "OVERFLOW SET");
		map.put(new Integer(PLUS), "PLUS");
		map.put(new Integer(MINUS), "MINUS");
		map.put(new Integer(GREATER_OR_EQUAL), "GREATER OR EQUAL");
		map.put(new Integer(LESS_THAN), "LESS THAN");
		map.put(new Integer(GREATER_THAN), "GREATER THAN");
		map.put(new Integer(LESS_OR_EQUAL), "LESS OR EQUAL");
		
		return (String)map.get(new Integer(code));
	}
	/**
	 * Flags come back as 0 or 1, and ~ turns them into -1 or -2, so each combined test keeps only
	 * bit 0. For example, HIGH with C and Z clear gives ~0 & ~0 = -1, whose low bit is 1, so it is
	 * true.
	 */
	public boolean check() {
		// status register masks: C = 1, V = 2, Z = 4, N = 8
		switch (conditionCode) {
			case TRUE : return true;
			case FALSE : return false;
			case HIGH : return ((~flag(1) & ~flag(4)) & 0x01) == 1;
			case LOW_OR_SAME : return ((flag(1) | flag(4)) & 0x01) == 1;
			case CARRY_CLEAR : return (flag(1) == 0);
			case CARRY_SET : return (flag(1) == 1);
			case NOT_EQUAL : return (flag(4) == 0);
			case EQUAL : return (flag(4) == 1);
			case OVERFLOW_CLEAR : return (flag(2) == 0);
			case OVERFLOW_SET : return (flag(2) == 1);
			case PLUS : return (flag(8) == 0);
			case MINUS : return (flag(8) == 1);
			// The signed tests compare N with V: GE holds when they match and LT when they differ,
			// and GT and LE also bring in Z.
			case GREATER_OR_EQUAL : return ((flag(8) & flag(2) |
					~flag(8) & ~flag(2)) & 0x01) == 1;
			case LESS_THAN : return ((flag(8) & ~flag(2) |
					~flag(8) & flag(2)) & 0x01) == 1;
			case GREATER_THAN : 
				return ((flag(8) & flag(2) & ~flag(4) |
					~flag(8) & ~flag(2) & ~flag(4)) & 0x01) == 1;
			case LESS_OR_EQUAL : 
				return ((flag(4) | (flag(8) & ~flag(2) | 
					~flag(8) & flag(2))) & 0x01) == 1;
		}
		// Reached only for a code outside 0 to 15.
		return false;
	}
	
	/**
	 * Isolates the bit under a one-bit mask and shifts it down to 0 or 1. Any mask not listed is
	 * returned unshifted.
	 */
	private int flag(int mask) {
		int right = 0;
		switch (mask) {
			case 1 : right = 0;
					break;
			case 2 : right = 1;
					break;
			case 4 : right = 2;
					break;
			case 8 : right = 3;
					break;
			case 16 : right = 4;
					break;
		}
		return (progModel.getStatusRegister() & mask) >> right;
	}
}
