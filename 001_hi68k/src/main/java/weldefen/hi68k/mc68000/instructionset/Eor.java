/*
 * Simulates EOR, which exclusive-ORs a data register into an effective-address destination and
 * writes the result back there. simulate decodes the register, the direction bit and the size from
 * the operation word. It records source, destination and result, then sets the condition codes
 * through computeCcr. message only formats those recorded values, so it must be called after
 * simulate.
 */
package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

public class Eor extends InstructionSet {

	public static final int OPCODE = 0xb100;

	public static final int MASK = 0x0eff;

	private InstructionDecorator decorator;

	public Eor() {
		super();
	}

	public String message(int radix) {
		return (message(radix, MSG_BRIEF));
	}

	public String message(int radix, int mode) {
		decorator = new InstructionDecorator(radix);
		StringBuffer r = new StringBuffer();
		r.append(decorator.nameInstruction(toString()));
		r.append(mode == MSG_BRIEF ? msgBrief() : msgDetail());
		r.append(decorator.statementSize(size));
		r.append(decorator.statementCCR(progModel));
		return (r.toString());
	}

	public void simulate() {
		int register = field(0x0800, 0x400, 0x200);
		int direction = field(0x100);
		// fieldSize maps bits 7..6 as 00 to a byte, 01 to a word and 10 to a long.
		size = fieldSize();
		// Bit 8 is the direction bit. The register in bits 11..9 becomes the source, and the low
		// six bits name the destination.
		if (direction == 1) {
			eaSource = effectiveAddress(0x0, register);
			eaDestination = effectiveAddress(0x1fd);
		}
		source = eaSource.getValue();
		destination = eaDestination.getValue();
		eaDestination.setValue(source ^ destination);
		// result is read back from the destination, so the flags see the value as it was actually
		// stored at the operation size.
		result = eaDestination.getValue();
		computeCcr(CASE_NA, CASE_GENERAL, CASE_GENERAL, CASE_ZERO, CASE_ZERO);
	}

	public String toString() {
		return "Exclusive-OR Logical";
	}

	private String msgBrief() {
		StringBuffer r = new StringBuffer();
		r.append(decorator.value(source));
		r.append(decorator.nameOperation("XOR"));
		r.append(decorator.value(destination));
		r.append(" = ");
		r.append(decorator.resultValue(result));
		return (r.toString());
	}

	/**
	 * The detailed text is HTML, so <br> starts a new line wherever it is shown.
	 */
	private String msgDetail() {
		StringBuffer r = new StringBuffer();
		r.append("Performs an ");
		r.append(decorator.nameOperation("XOR"));
		r.append(" operation of the ");
		r.append(decorator.value(source));
		r.append(" in ");
		r.append(decorator.nameOperand(eaSource));
		r.append(", with the ");
		r.append(decorator.value(destination));
		r.append(" in ");
		r.append(decorator.nameOperand(eaDestination));
		r.append("<br>and stores the result, ");
		r.append(decorator.resultValue(result));
		r.append(" in ");
		r.append(decorator.nameResult(eaDestination));
		r.append(".");
		return (r.toString());
	}

}
