package weldefen.hi68k.mc68000.instructionset;

import weldefen.hi68k.util.InstructionDecorator;

/**
 * Instruction Set of AND Instruction. The AND instruction performs an AND operation of the source
 * operand with the destination operand and stores the result in the destination operand.
 */
public class And extends InstructionSet
{
    // instruction description
    public static final int OPCODE = 0xC000;
    /**
     * All twelve low bits vary: register, direction, size and effective address.
     */
    public static final int MASK = 0x0FFF;

    private InstructionDecorator decorator;

    private int register;

    /**
     * Create And object.
     */
    public And()
    {
        super();
    }

    /**
     * Returns a message that represents what is has already occurred in a brief and detail form. Create string
     * buffer as a combination of instruction name, operation values, size, and condition code values.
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
     * 
     * Returns a message that represents what is has already occurred. A brief output contains an overview of what is
     * has already occurred in a form of : <b>Op @1 AND Op @2 = Op @2</b><br>
     * A detail output contains the explanation of what has already occurred in a more details form <i>Performs an AND
     * operation of the Op @1 in Op @2, with the Op @3 in Op @4 <br>
     * and stores the result, Op @4 in Op @5</i><br>
     * Op @1.. Op @n in the two last string means Operand 1 until Operand n.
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
     */
    public void simulate()
    {
        // define source and register
        register = field(0x0800, 0x0400, 0x0200); // get register from operation
        // word
        int direction = field(0x0100); // get direction from operation word
        // The same size applies to both operands.
        size = fieldSize(); // define the size of the operation

        // simulate addressing mode
        if (direction == 0)
        {
            // Direction 0: the effective address is ANDed into the data register named by bits
            // 11-9.
            eaSource = effectiveAddress(0x0FFD);
            eaDestination = effectiveAddress(0, register);
        }
        else
        {
            // Direction 1: the data register is ANDed into the effective address.
            eaSource = effectiveAddress(0, register);
            eaDestination = effectiveAddress(0x01FC);
        }

        // get the value from the effective address
        source = eaSource.getValue();
        // Both values are read before the write, so the message shows the original destination.
        destination = eaDestination.getValue();

        // do operation
        eaDestination.setValue(source & destination);
        // The result is read back from the destination, so the message and the condition codes see
        // the stored value.
        result = eaDestination.getValue();

        // compute condition code register
        computeCcr(CASE_NA, CASE_GENERAL, CASE_GENERAL, CASE_ZERO, CASE_ZERO);

    }

    /**
     * Returns name of an instruction as a String.
     * 
     * @return An String contains name of an instruction
     */
    public String toString()
    {
        return "AND Logical";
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
        return new StringBuffer().append("Performs an ").append(decorator.nameOperation("AND")).append(" operation of the ")
                .append(decorator.value(source)).append(" in ").append(decorator.nameOperand(eaSource)).append(", with the ").append(
                        decorator.value(destination)).append(" in ").append(decorator.nameOperand(eaDestination)).append(
                        "<br>and stores the result, ").append(decorator.resultValue(result)).append(" in ").append(
                        decorator.nameResult(eaDestination)).append(".").toString();
    }
}
