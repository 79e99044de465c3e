/*
 * Simulates EORI to SR, which exclusive-ORs a word of immediate data into the whole status
 * register. This is allowed only when the supervisor bit 0x2000 is set. Otherwise a
 * PrivilegeViolationException is thrown and the register is left unchanged. The status register
 * from before the operation is kept in sr, so message can show both operands.
 */
package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.mc68000.PrivilegeViolationException;
import weldefen.hi68k.util.InstructionDecorator;

public class EorItoSR extends InstructionSet {

	public static final int MASK = 0x0;

	public static final int OPCODE = 0xa7c;

	private InstructionDecorator decorator;

	private int sr;

	public EorItoSR() {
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

	public void simulate() throws PrivilegeViolationException {
		sr = progModel.getStatusRegister();
		// The immediate word is read first, so a privilege violation returns past it.
		source = immediateOperand(2);
		// Example: SR 0x2700 with data 0x0004 gives 0x2704, while data 0x2000 would clear the
		// supervisor bit itself.
		if ((sr & 0x2000) == 0x2000) {
			progModel.setStatusRegister(source ^ sr);
			result = progModel.getStatusRegister();
		} else {
			throw new PrivilegeViolationException(
					"Privileged Instruction : " + toString());
		}
	}

	public String toString() {
		return "Exclusive OR Immediate to the Status Register";
	}

	private String msgBrief() {
		StringBuffer r = new StringBuffer();
		r.append(decorator.value(source));
		r.append(decorator.nameOperation("XOR"));
		r.append(decorator.value(sr));
		r.append(" = ");
		r.append(decorator.resultValue(result));
		return (r.toString());
	}

	private String msgDetail() {
		return (msgBrief());
	}

}
