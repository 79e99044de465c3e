package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.main.DefinitionSimulator;
import weldefen.hi68k.util.Bit;

/**
 * Computes X, N, Z, V and C from per-flag case codes given to the constructor. Each flag keeps its
 * bit weight (X 16, N 8, Z 4, V 2, C 1) so they combine with OR. A code with no matching case
 * leaves that flag as the status register had it.
 */
public class ConditionCodeComputation implements DefinitionSimulator{
	
	private int calcN, calcX, calcC, calcV, calcZ;
	private int caseN, caseX, caseC, caseV, caseZ;
	private int shiftCount, bitNumber;
	private int sr;
	private int sM, dM, rM;
	private InstructionSet is;
	
	public ConditionCodeComputation (int caseX, int caseN, int caseZ, int caseV, int caseC) {
		this.caseX = caseX;
		this.caseN = caseN;
		this.caseZ = caseZ;
		this.caseV = caseV;
		this.caseC = caseC;
	}
	
	public void compute(InstructionSet is, int shiftCount) {
		this.is = is;
		this.shiftCount = shiftCount;
		
		sr = InstructionSet.progModel.getStatusRegister();
		setFlag();
		
		int ccrResult = calcX | calcN | calcZ | calcV | calcC;
		// & binds tighter than |, so only the low five bits are replaced and all bits above them
		// are kept.
		InstructionSet.progModel.setStatusRegister(sr & 0xffe0 | ccrResult);
	}
	
	private void setFlag() {
		// Picks the sign bit for the operand size; a size other than 1, 2 or 4 leaves mask 0.
		int mask = 0;
		switch (is.size) {
			case 1 : mask = 0x80;
			break;
			case 2 : mask = 0x8000;
			break;
			case 4 : mask = Integer.MIN_VALUE;
			break;
		}
		bitNumber = is.size * 8 - 1;
		sM = Bit.value(mask, is.source);
		dM = Bit.value(mask, is.destination);
		rM = Bit.value(mask, is.result);
		
		// X is computed last because its case CASE_GENERAL copies the new C.
		setFlagN();
		setFlagZ();
		setFlagV();
		setFlagC();
		setFlagX();
	}
	
	private void setFlagC() {
		calcC = (sr & 1)== 0 ? 0 : 1;
		switch (caseC) {
			case CASE_1 : calcC = (sr & 0x10) == 0 ? 0 : 1; 
						break;
			// The last bit shifted out to the right, e.g. 0b0110 shifted by 2 gives 1. Past the width
			// it is the bit that the fill or the rotate left at the MSB (left: at the LSB).
			case CASE_2 : calcC = shiftCount > bitNumber + 1 ? rM : is.destination >> (shiftCount-1) & 1; 
						break;
			case CASE_3 : calcC = shiftCount > bitNumber + 1 ? is.result & 1 : is.destination >> (bitNumber - shiftCount + 1) & 1;
						break;
			case CASE_4 : calcC = (dM | rM) == 1 ? 1 : 0;
						break;
			case CASE_5 : calcC = ((sM & dM ) | (~rM & dM) | (sM & ~rM)) == 1 ? 1 : 0;
						break;
			case CASE_6 : calcC = ((sM & ~dM) | (rM & ~dM) | (sM & rM)) == 1 ? 1 : 0;
						break;
			case CASE_UNDEFINED : calcC = (sr & 1) == 0 ? 1 : 0;
						break;
			case CASE_ZERO : calcC = 0;
						break;
		}
	}
	
	private void setFlagN() {
		calcN = (sr & 8) == 0 ? 0 : 8;
		switch (caseN) {
			case CASE_GENERAL : calcN = rM == 1 ? 8 : 0;
						break;
			case CASE_UNDEFINED : calcN = (sr & 8) == 0 ? 8 : 0; 
						break;
		}
	}
	
	private void setFlagV() {
		calcV = (sr & 2) == 0 ? 0 : 2;
		switch (caseV) {
			case CASE_1 : calcV = (sM & dM & ~rM | ~sM & ~dM & rM) == 1 ? 2 : 0;
						break;
			// The == 1 tests treat sM, dM and rM as 0 or 1, so ~ only matters in bit 0. Example:
			// byte 0x80 - 0x01 = 0x7f gives dM 1, sM 0, rM 0, so V is set.
			case CASE_2 : calcV =(~sM & dM & ~rM | sM & ~dM & rM) == 1 ? 2 : 0;
						break;
			case CASE_3 : calcV = (dM & rM) == 1 ? 2 : 0;
						break;
			// ASL: set if the sign bit changed at any time, i.e. the sign-extended result shifted
			// back right no longer gives the sign-extended operand.
			case CASE_4 : calcV = (is.result << 31 - bitNumber >> 31 - bitNumber >> shiftCount) == (is.destination << 31 - bitNumber >> 31 - bitNumber) ? 0 : 2;
						break;
			case CASE_UNDEFINED : calcV = (sr & 2) == 0 ? 2 : 0;
						break;
			case CASE_ZERO : calcV = 0;
						break;
		}
	}
	
	private void setFlagX() {
		calcX = (sr & 0x10) == 0 ? 0 : 16;
		switch (caseX) {
			case CASE_GENERAL : calcX = calcC == 1 ? 16 : 0;
						break;
		}
	}
	
	private void setFlagZ() {
		calcZ = ((sr & 4) == 0) ? 0 : 4;
		// The result is tested at the operand size.
		int r = is.result & (is.size == 1 ? MASK_BYTE : is.size == 2 ? MASK_WORD : MASK_LONG);
		switch (caseZ) {
			case CASE_1 : calcZ = r == 0 ? calcZ : 0;
						break;
			case CASE_GENERAL : calcZ = r == 0 ? 4 : 0;
						break;
		}
	}
}
