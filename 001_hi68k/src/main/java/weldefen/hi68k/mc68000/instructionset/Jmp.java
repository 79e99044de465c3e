/*
 * Simulates the JMP instruction and describes it as text. simulate resolves the operand's address,
 * loads it into the program counter and keeps the counter's new value in result. message builds
 * its text from that result, so it depends on simulate having run first.
 */
package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

/**
 * JMP Jump
 */
public class Jmp extends InstructionSet 
{
    public static final int MASK = 63; // 2#111111
    public static final int OPCODE = 20160; // 2#0100111011000000
    
    private InstructionDecorator decorator;

    public String message(int radix)
    {
        return this.message(radix, MSG_BRIEF);
    }
	
    public String message(int radix, int mode)
    {
        // The decorator is created here with the requested radix before msgBrief runs, because
        // msgBrief uses it to format result; calling msgBrief without message would find no
        // decorator.
        decorator = new InstructionDecorator(radix);
        StringBuffer buffer = new StringBuffer();
        buffer.append(decorator.nameInstruction(this.toString()));
        buffer.append((mode == MSG_BRIEF) ? this.msgBrief() : this.msgDetail());
        buffer.append(decorator.statementCCR(progModel));
        return buffer.toString();
    }
    
    public void simulate()
    {
        eaDestination = effectiveAddress(2020);
        destination = eaDestination.getAddress();
        progModel.setProgramCounter(destination);
        result = progModel.getProgramCounter();
    }
    
    public String toString()
    {
        return "Jump";
    }
	
    private String msgBrief()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("Jump to ");
        buffer.append(decorator.resultValue(result));
        return buffer.toString();
    }
    
    private String msgDetail()
    {
        return this.msgBrief();
    }
}
