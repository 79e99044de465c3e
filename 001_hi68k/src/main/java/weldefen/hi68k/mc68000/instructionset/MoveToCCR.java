package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

/**
 * MOVE to CCR Move to Condition Codes
 */
public class MoveToCCR extends InstructionSet
{
    public static final int MASK = 63; // 2#111111
    public static final int OPCODE = 17600; // 2#0100010011000000
    
    private InstructionDecorator decorator;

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
        size = 2;
        // The source is read as a word.
        eaSource = effectiveAddress(4093);
        source = eaSource.getValue();
        // Clearing the low five bits (X, N, Z, V, C) keeps the system byte: with SR 0x2700 and
        // source 0x0004 the new SR is 0x2704. Only the low five bits of the source are used.
        int sr = progModel.getStatusRegister() & 65504; // 2#1111111111100000
        progModel.setStatusRegister(sr | (source & 0x1f)); // merge sr and source
    }
    
    public String toString()
    {
        return "Move to Condition Codes";
    }
    
    private String msgBrief()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append(decorator.value(source));
        buffer.append(" -&gt; CCR");
        return buffer.toString();
    }
    
    private String msgDetail()
    {
        return this.msgBrief();
    }
}
