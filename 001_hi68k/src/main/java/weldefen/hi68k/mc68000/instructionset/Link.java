/*
 * Simulates LINK: it reads a 16-bit displacement, pushes the chosen address register through a
 * -(A7) operand, copies the stack pointer into that register and adds the displacement to A7. The
 * messages name the linked register and report the long size left by simulate.
 */
package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

/**
 * LINK Link and Allocate 
 */
public class Link extends InstructionSet
{
    public static final int MASK = 7; // 2#111
    public static final int OPCODE = 20048; // 2#0100111001010000
	
    private InstructionDecorator decorator;
    private int reg; // register
    
    public String message(int radix)
    {
        return this.message(radix, MSG_BRIEF);
    }	

    public String message(int radix, int mode)
    {
        decorator = new InstructionDecorator(radix);
        StringBuffer buffer = new StringBuffer();
        buffer.append(decorator.nameInstruction(this.toString()));
        buffer.append((mode == MSG_BRIEF) ? this.msgBrief() : this.msgDetail());
        buffer.append(decorator.statementSize(size));
        buffer.append(decorator.statementCCR(progModel));
        return buffer.toString();
    }

    public void simulate()
    {
        reg = field(4, 2, 1);
        size = 2;
        // The displacement is read while size is 2, and the short cast sign-extends it, so 0xFFF8
        // becomes -8.
        short offset = (short) immediateOperand(size);
        size = 4;
        eaSource = effectiveAddress(1, reg);
        eaDestination = effectiveAddress(4, 7);
        // sp is read after the -(A7) operand is built and before the push; An later receives this
        // same value.
        int sp = progModel.getAddressRegister(7, 4);
        source = eaSource.getValue();
        eaDestination.setValue(source);
        eaSource.setValue(sp);
        // A negative displacement allocates space: with sp at 0x1000 and offset -8, A7 ends at
        // 0x0FF8.
        sp = sp + offset;
        progModel.setAddressRegister(7, sp);
    }
    
    public String toString()
    {
        return "Link and Allocate";
    }
    
    private String msgBrief()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("LINK ");
        buffer.append(decorator.nameOperand(eaSource));
        return buffer.toString();
    }
    
    private String msgDetail()
    {
        return this.msgBrief();
    }
}
