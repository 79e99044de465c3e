/*
 * Simulates LEA: it computes the address named by the source operand, without reading memory
 * there, and writes that address as a long into the address register picked by the operation word.
 * message then shows the address and the destination register.
 */
package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

/**
 * LEA Load Effective Address
 */
public class Lea extends InstructionSet
{
    public final static int MASK = 3647; // 2#111000111111
    public final static int OPCODE = 16832; // 2#0100000111000000	
	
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
        int reg = field(2048, 1024, 512); // Register (Eight destination)
        // Size is long before either operand is built, so the address register receives all 32
        // bits.
        size = 4;
        eaSource = effectiveAddress(2020);
        eaDestination = effectiveAddress(1, reg);
        // getAddress rather than getValue is the point of the instruction: an operand at 0x2000
        // puts 0x2000 into An.
        source = eaSource.getAddress();
        eaDestination.setValue(source);
    }
	
    public String toString()
    {
        return "Load Effective Address";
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
        return this.msgBrief();
    }
}
