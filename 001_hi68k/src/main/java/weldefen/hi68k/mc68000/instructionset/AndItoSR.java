package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.mc68000.PrivilegeViolationException;
import weldefen.hi68k.util.InstructionDecorator;

/**
 * Instruction set of ANDItoSR or AND Immediate to StatusRegister. The ANDItoSR instruction performs an AND operation
 * of immediate operand with the status register operand and stores the result in the status register.
 * 
 * This instruction does not need the effective address.
 */
public class AndItoSR extends InstructionSet
{
    // instruction description
    public static final int OPCODE = 0x027C;
    /**
     * No bits vary: the opcode must match OPCODE exactly.
     */
    public static final int MASK = 0x0000;

    private InstructionDecorator decorator;

    /**
     * Create AndItoSR object.
     */
    public AndItoSR()
    {
        super();
    }

    /**
     * Returns a message that represents what is has already occurred in a brief and detail form. Create string buffer
     * as a combination of instruction name, operation values, size, and condition code values.
     * 
     * @param radix
     *            radix used to show the values of the brief or detail form.
     * @return String containing message of what has already occurred
     */
    public String message(int radix)
    {
        return message(radix, MSG_BRIEF);
    }

    /**
     * Returns a message that represents what is has already occurred. A brief output contains an overview of what is
     * has already occurred in a form of : <b>Op @1 AND Op @2 = Op @2</b><br>
     * A detail output is the same as the brief output.
     * 
     * @param radix
     *            radix used to show the values.
     * @param mode
     *            output type that will be printed out
     * @return String containing message of what has already occurred
     */
    public String message(int radix, int mode)
    {
        // msgBrief and msgDetail read decorator, so it must be set before they run.
        decorator = new InstructionDecorator(radix);
        return new StringBuffer().append(decorator.nameInstruction(toString()))
                .append(mode == MSG_BRIEF ? msgBrief() : msgDetail()).append(decorator.statementSize(size))
                .append(decorator.statementCCR(progModel)).toString();
    }

    /**
     * Execute an instruction in a certain address mode. This method will change value in a program model memory. Some
     * values that changed are result, status register, program counter.
     * 
     * @throws PrivilegeViolationException
     *             occurred if the instruction is called in unprivilege mode (user mode)
     */
    public void simulate() throws PrivilegeViolationException
    {
        // The status register is read once and used for both the privilege test and the AND.
        int sr = progModel.getStatusRegister();
        // The immediate word is read first, so a privilege violation returns past it.
        source = immediateOperand(2);

        // Runs only with bit 13 of the status register set; otherwise it throws and the status
        // register is unchanged.
        if ((sr & 0x2000) == 0x2000)
        {
            // All 16 bits are ANDed, so an immediate with bit 13 clear leaves bit 13 clear and
            // later privileged instructions will throw. Example: 0x2715 AND 0xF8FF = 0x2015.
            destination = sr;
            progModel.setStatusRegister(source & sr);
            // result holds the new status register for the message.
            result = progModel.getStatusRegister();
        }
        else
        {
            throw new PrivilegeViolationException("Privileged Instruction : " + toString());
        }
    }

    /**
     * Returns name of an instruction as a String.
     * 
     * @return An String contains name of an instruction
     */
    public String toString()
    {
        return "AND Immediate to the Status Register";
    }

    /**
     * Creates string that contains brief message of the result.
     * 
     * @return String containing brief message of the result
     */
    private String msgBrief()
    {
        return new StringBuffer().append(decorator.value(source)).append(decorator.nameOperation("AND")).append(
                decorator.value(destination)).append(" = ").append(decorator.resultValue(result)).toString();
    }

    /**
     * Creates string buffer that contains detail message of the what is has already occurred.
     * 
     * @return String containing detail message of the result
     */
    private String msgDetail()
    {
        return msgBrief();
    }
}
