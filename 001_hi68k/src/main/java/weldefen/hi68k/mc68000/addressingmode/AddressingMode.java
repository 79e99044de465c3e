/*
 * Defines the shared operand interface for 68000 effective addresses, and a factory that builds
 * the concrete mode from an instruction's mode and register fields. A static category mask, set
 * through setCategory before factory is called, limits which modes are accepted. The factory
 * returns null for a mode outside the mask or an unknown mode and register pair. Each concrete
 * mode works out its address and reads its extension words in its constructor, so operands must be
 * built in the order their words follow the opcode.
 */
package weldefen.hi68k.mc68000.addressingmode;

import weldefen.hi68k.main.DefinitionSimulator;
import weldefen.hi68k.mc68000.Memory68000;
import weldefen.hi68k.mc68000.ProgrammingModel;

/** <b>Addressing Mode</b> abstraction.<br>
 *
 *   This class cannot be instantiated, simply because of the it is an abstract class.<br>
 *
 *   To specify the <b>category</b> of EA, <code>setCategory(int)</code> method must be used.
 */

public abstract class AddressingMode implements DefinitionSimulator {

	/**
	 * This field is shared by every caller, so the last value passed to setCategory applies to
	 * every later factory call.
	 */
	public static int category;
	public static void setCategory(int category) { AddressingMode.category = category; }

	/**
	 * Bits 0 to 6 stand for modes 0 to 6, and bits 7 to 11 stand for mode 7 with register 0 to 4.
	 * For example, 0xFFD leaves out only bit 1, address register direct.
	 */
	public static final int CATEGORY_DATA				= 0x00000FFD;
	public static final int CATEGORY_MEMORY				= 0x00000FFC;
	public static final int CATEGORY_CONTROL			= 0x000007E4;
	public static final int CATEGORY_ALTERABLE			= 0x000001FF;
	public static final int CATEGORY_ALL				= 0x00000FFF;

	public static final int CATEGORY_DATA_ALT			= 0x000001FD;
	public static final int CATEGORY_MEMORY_ALT			= 0x000001FC;
	public static final int CATEGORY_CONTROL_ALT		= 0x000001E4;

	public static final AddressingMode factory(ProgrammingModel m, Memory68000 memory, int mode, int extension, int operandSize) {
		// CREATE THE 'EFFECTIVE ADDRESS'
		AddressingMode operand = null;
		switch (mode) {
			case DataRegisterDirect.MODE		:	if ((category & 0x1) == 0x1) operand = new DataRegisterDirect(m, extension, operandSize); break;
			case AddressRegisterDirect.MODE		:	if ((category & 0x2) == 0x2) operand = new AddressRegisterDirect(m, extension, operandSize); break;
			case AddressRegisterIndirect.MODE	:	if ((category & 0x4) == 0x4) operand = new AddressRegisterIndirect(m, memory, extension, operandSize); break;
			case IndirectPostIncrement.MODE		:	if ((category & 0x8) == 0x8) operand = new IndirectPostIncrement(m, memory, extension, operandSize); break;
			case IndirectPreDecrement.MODE		:	if ((category & 0x10) == 0x10) operand = new IndirectPreDecrement(m, memory, extension, operandSize); break;
			case IndirectDisplacement.MODE		:	if ((category & 0x20) == 0x20) operand = new IndirectDisplacement(m, memory, extension, operandSize); break;
			case IndirectIndex.MODE				:	if ((category & 0x40) == 0x40) operand = new IndirectIndex(m, memory, extension, operandSize); break;
			// For mode 7 the register field picks the mode. With CATEGORY_DATA_ALT (0x1FD),
			// register 4 tests bit 0x800, which is clear, so the result stays null.
			case 7:
				switch (extension) {
					case AbsoluteShort.REGISTER	:	if ((category & 0x80) == 0x80) operand = new AbsoluteShort(m, memory, operandSize); break;
					case AbsoluteLong.REGISTER	:	if ((category & 0x100) == 0x100) operand = new AbsoluteLong(m, memory, operandSize); break;
					case PCdisplacement.REGISTER:	if ((category & 0x200) == 0x200) operand = new PCdisplacement(m, memory, operandSize); break;
					case PCindex.REGISTER		:	if ((category & 0x400) == 0x400) operand = new PCindex(m, memory, operandSize); break;
					case Immediate.REGISTER		:	if ((category & 0x800) == 0x800) operand = new Immediate(m, memory, operandSize); break;
				}
				break;
		}
		return operand;
	}

	public abstract int getAddress();
	public abstract void setValue(int value);
	public abstract int getValue();
	public abstract String message();
}
