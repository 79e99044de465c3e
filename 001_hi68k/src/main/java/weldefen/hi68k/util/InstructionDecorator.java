/*
 * Builds HTML fragments that explain an instruction: headings, operations, condition codes, sizes,
 * conditions and numbers, each wrapped in font and style tags. Numbers go through Radix in the
 * radix fixed at construction.
 */
package weldefen.hi68k.util;

import weldefen.hi68k.main.DefinitionSimulator;
import weldefen.hi68k.mc68000.ProgrammingModel;
import weldefen.hi68k.mc68000.addressingmode.AddressingMode;
import weldefen.hi68k.mc68000.instructionset.ConditionalTest;

import java.util.HashMap;
import java.util.Map;

public class InstructionDecorator implements DefinitionSimulator  {
	private int radix;
	public InstructionDecorator(int radix){
		this.radix=radix;
	}
	public String nameOperand(AddressingMode addressingMode){
		return addressingMode.message();
	}
	public String nameResult(AddressingMode addressingMode){
		return addressingMode.message();
	}
	public String nameInstruction(String instruction){
		return "<html><font color=maroon size=4><b><u>"+instruction+"</u></b></font><br>";
	}
	public String nameOperation(String operation){
		return "<b><font color=purple> "+operation+" </font></b>";
	}
	public String statementCCR(ProgrammingModel programModel){
		// Only the five low bits of the status register are kept, and only flags that are set
		// produce text; with none set the result is an empty string.
		int ccr=programModel.getStatusRegister()&0x1F;
		String x = (ccr & BIT_X) == 0 ? "" : " * Extend="+bitCcr(ccr,BIT_X);
		String n = (ccr & BIT_N) == 0 ? "" : " * Negative="+bitCcr(ccr,BIT_N);
		String z = (ccr & BIT_Z) == 0 ? "" : " * Zero="+bitCcr(ccr,BIT_Z);
		String v = (ccr & BIT_V) == 0 ? "" : " * Overflow="+bitCcr(ccr,BIT_V);
		String c = (ccr & BIT_C) == 0 ? "" : " * Carry="+bitCcr(ccr,BIT_C);
		String ccrString=x+n+z+v+c;
		if(!ccrString.equals(""))ccrString="<br>Condition Code Register: <code>"+x+n+z+v+c+"</code>";
		return ccrString;
	}
	public String statementSize(int size){
		return "<br><br>Size of operation = <i>"+wordSize(size)+"</i>";
	}
	public String wordBoolean(boolean b){
		String bool=null;
		if(b){
			bool="<font color=blue>True";
		}else bool="<font color=red>False";
		return "<b>"+bool+"</font></b>";
	}
	public String wordCondition(int cc){
		String condition=ConditionalTest.getConditionWord(cc);
		return "<font color=teal size=4><b>"+condition+"</b></font>";
	}
	public String wordDisplacement(int displacement){
		String d=Integer.toString(displacement);
		// Sign and magnitude are spaced apart: -8 gives " - 8", 5 gives " + 5", and 0 gives " +
		// 0".
		d=displacement<0?" - "+d.substring(1):" + "+d;
		return d;
	}
	public String value(int value){
		String text=Radix.prefix(value,radix);
		text="<font color=blue><b>"+text+"</b></font>";
		return text;
	}
	/**
	 * Same text as value, shown green rather than blue.
	 */
	public String resultValue(int value){
		String text=Radix.prefix(value, radix);
		text="<font color=green><b>"+text+"</b></font>";
		return text;
	}
	public String wordSize(int size) {
		Map m=new HashMap();
		m.put(new Integer(SIZE_BYTE),"Byte");
		m.put(new Integer(SIZE_WORD),"Word");
		m.put(new Integer(SIZE_LONG),"Long");
		// A size other than the three constants finds no entry, and the text "null" appears in the
		// fragment.
		String s=(String)m.get(new Integer(size));
		return "<font color=purple><i>"+s+"</i></font>";
	}
	private String bitCcr(int ccr, int pointBit){
		// statementCCR calls this only for set flags, so there it always yields the red 1.
		return (ccr & pointBit) == 0 ? "0" : "<font color=red size=4><b>1</b></font>";
	}
}
