/*
 * Simulates the 68000 signed divide of a 32-bit data register by a 16-bit source. simulate sets up
 * the operands, and doOperation divides, packs quotient and remainder into the register and sets
 * the flags. A zero divisor throws ZeroDivideException, and an overflowing quotient only sets V.
 * The messages show the quotient from the low word and the remainder from the high word.
 */
package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.mc68000.ZeroDivideException;
import weldefen.hi68k.util.InstructionDecorator;

public class DivS extends InstructionSet {
	
	public static final int MASK = 0x0e3f;
	public static final int OPCODE = 0x81c0;
	
	private InstructionDecorator decorator;
	private int register;
	
	public String message(int radix) {
		return message(radix, MSG_BRIEF);
	}
	
	public String message (int radix, int mode) {
		decorator = new InstructionDecorator(radix);
		
		return new StringBuffer()
		.append(decorator.nameInstruction(this.toString()))
		.append(mode == MSG_BRIEF ? msgBrief() : msgDetail())
		.append(decorator.statementSize(size))
		.append(decorator.statementCCR(progModel))
		.toString();
	}
	
	public void simulate() throws ZeroDivideException {
		register = field(0x0800, 0x0400, 0x200);
		size = 2;
		// The source is set up at word size, then size becomes 4 so the register is addressed as a
		// long.
		eaSource = effectiveAddress(4093);
		size = 4;
		eaDestination = effectiveAddress(0, register);
		
		doOperation();
	}
	
	public String toString() {
		return "Sign Divide";
	}
	
	private void doOperation() throws ZeroDivideException {
		source = (short) eaSource.getValue();
		destination = eaDestination.getValue();
		
		// Thrown before any flag or register changes.
		if (source == 0) {
			throw new ZeroDivideException("Divide by Zero Exception : " + this.toString());
		} else {
			int overflow;
			// When the signs differ the divisor is negated so the quotient comes out non-negative.
			// Its magnitude is then tested against 0x8000 (0x7fff for a positive quotient), e.g.
			// 0x8000 / 1 sets overflow.
			if (source < 0 && destination >= 0 || source >= 0 && destination < 0 ) {
				overflow = ((long) destination / (-source)) > 0x8000 ? 1 : 0;
			} else {
				overflow = ((long) destination / source) > 0x7fff ? 1 : 0;
			}
			
			int sr = progModel.getStatusRegister();
			// On overflow only V is set, and the register is not written.
			if (overflow != 0) {
				progModel.setStatusRegister(sr | 2);
				//when overflow, the value is undefined, skip.
			} else {
				progModel.setStatusRegister(sr & ~2);
				
				// quotient in the low word, remainder in the high word
				result = (destination / source) & 0xffff;
				// Java division truncates toward zero, and the remainder takes the dividend's
				// sign. For example, 7 / -2 gives quotient -3 (0xFFFD) and remainder 1, stored
				// together as 0x0001FFFD.
				int remainder = (destination % source * 65536) & 0xffff0000;
				eaDestination.setValue(result | remainder);

				result = eaDestination.getValue();
				// Size drops to 2 so N and Z come from the quotient word alone. V and C end clear
				// and X is kept.
				size = 2;
				computeCcr(CASE_NA, CASE_GENERAL, CASE_GENERAL, CASE_ZERO, CASE_ZERO);
			}
		}
	}
	
	private String msgBrief() {
		return new StringBuffer()
		.append(decorator.value(destination)).append(" / ")
		.append(decorator.value(source)).append(" = ")
		.append(decorator.resultValue((short)result))
		.append(", and remainder = ")
		.append(decorator.value(result>>16))
		.toString();
	}
	
	private String msgDetail() {
		return new StringBuffer()
		.append("Divides ").append(decorator.value(destination)).append(" in ")
		.append(decorator.nameOperand(eaDestination)).append(" by the ")
		.append(decorator.value(source)).append(" in ").append(decorator.nameOperand(eaSource))
		.append(" (two signed operands) <br>and store ").append(decorator.resultValue((short)result))
		.append(" (a signed result)")
		.append(" in the ").append(decorator.nameResult(eaDestination)).append(".")
		.toString();
	}
}
