package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.mc68000.ChkInstructionException;

public class Chk extends InstructionSet {
	
	public static final int MASK = 0x0e3f;
	public static final int OPCODE = 0x4180;
	
	public String message(int radix) {
		return message(radix, MSG_BRIEF);
	}
	
	public String message (int radix, int mode) {
		return toString();
	}
	
	public void simulate() throws ChkInstructionException {
		// Bits 11-9 select the data register being tested.
		int registerOperand = field(0x0800, 0x0400, 0x200);		
		size = 2;
		eaSource = effectiveAddress(4093);
		eaDestination = effectiveAddress(0, registerOperand);
		// The upper bound and the register are sign-extended words, so 0xffff is -1.
		source = (short) eaSource.getValue();
		destination = (short) eaDestination.getValue();
		
		// Both ends are inclusive: with a bound of 10, values 0 to 10 pass and 11 throws.
		if (destination < 0 || destination > source) {
			// N is set for a negative register and cleared for one above the bound.
			progModel.setStatusRegister(progModel.getStatusRegister() & ~8 | (destination < 0 ? 8 : 0));
			throw new ChkInstructionException("CHK Instruction Exception");
		} else {
			result = eaDestination.getValue();
			computeCcr(CASE_NA, CASE_GENERAL, CASE_UNDEFINED, CASE_UNDEFINED, CASE_UNDEFINED);
		}
	}
	
	public String toString() {
		return "Check Register Against Bounds";
	}
}
