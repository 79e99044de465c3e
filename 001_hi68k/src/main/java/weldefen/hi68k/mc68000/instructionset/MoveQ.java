/*
 * Simulates MOVEQ: the low eight bits of the operation word are sign-extended and written as a
 * long into the data register picked by bits 2048, 1024 and 512. The flags are then computed from
 * the stored value, and message shows the extended value and the long size.
 */
package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

/**
 * MOVEQ Move Quick
 */
public class MoveQ extends InstructionSet
{
    public final static int MASK = 3839; // 2#111011111111
    public final static int OPCODE = 28672; // 2#0111000000000000	
	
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
        reg = field(2048, 1024, 512); // Register (Eight destination)
        // Masking with 255 keeps only the data byte, so the register and opcode bits above it do
        // not leak into source.
        source = operationWord&255;
        size = 4; // All the data that transfers must be LONG 32bit
        eaDestination = effectiveAddress(0, reg);
        destination = eaDestination.getValue();
        // The byte cast sign-extends: 0xFF becomes -1 and 0x7F stays 127, so the register receives
        // 0xFFFFFFFF or 0x0000007F.
        source = (byte) source;
        eaDestination.setValue(source);
        // Reading the value back gives computeCcr the value as stored, and the flags are derived
        // from it.
        result = eaDestination.getValue();
        computeCcr(CASE_NA,CASE_GENERAL,CASE_GENERAL,CASE_ZERO,CASE_ZERO);
    }
    
    public String toString()
    {
        return "Move Quick";
    }
	
    private String msgBrief()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append(decorator.value(source));
        buffer.append(" -&gt; ");
        buffer.append(decorator.nameOperand(eaDestination));
        return buffer.toString();
    }
    
    private String msgDetail()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("Moves ");
        buffer.append(decorator.value(source));
        buffer.append(" of immediate data to ");
        buffer.append(decorator.nameOperand(eaDestination));
        buffer.append(".");
        return buffer.toString();
    }
}
