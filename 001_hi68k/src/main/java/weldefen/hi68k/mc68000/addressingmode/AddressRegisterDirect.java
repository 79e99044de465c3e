/*
 * Uses an address register as the operand. Reads go through the programming model, and writes
 * replace the register. It has no memory address, so getAddress reports 0.
 */
package weldefen.hi68k.mc68000.addressingmode;

import weldefen.hi68k.mc68000.ProgrammingModel;

/** This is the <code>AddressingMode</code> class for <b>Address Register Direct</b> addressing mode.
 */

public class AddressRegisterDirect extends AddressingMode {
	public static final int MODE = 1;

	private ProgrammingModel progModel;
	private int register;
	private int size;

	public AddressRegisterDirect(ProgrammingModel progModel, int register, int size) {
		super();
		this.progModel = progModel;
		this.size = size;
		this.register = register;
	}

	public int getAddress() {
		return 0;
	}

	public void setValue(int value) {
		progModel.setAddressRegister(register, value);
	}

	/**
	 * The size given at construction is passed on, so the programming model decides how much of
	 * the register a read returns.
	 */
	public int getValue() {
		return progModel.getAddressRegister(register, size);
	}

	public String message() {
		return "Address Register, A" + register;
	}

	public String toString() {
		return "Address Register Direct Addressing";
	}
}
