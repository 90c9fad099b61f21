/*
 * Turns a received byte frame into the matching Answer subclass, chosen by the command byte, and
 * has that subclass parse the whole frame. Unknown commands yield null, so callers must check the
 * result.
 */
package com.selrolia.all.protocol;

import android.util.Log;

import com.selrolia.all.protocol.answers.FunctionAnswer;
import com.selrolia.all.protocol.answers.MeasurementAnswer;
import com.selrolia.all.protocol.answers.MeasurementSetAnswer;
import com.selrolia.all.protocol.answers.SerialNumberAnswer;
import com.selrolia.all.protocol.answers.VhsAnswer;

/**
 * AnswerFactory creates the required type of 
 *  answer according to the parameter
 */
public class AnswerFactory {

	public AnswerFactory() {
		
	}

	public static Answer parseAnswer ( byte[] messageBytes ) {
      
		Answer answer = null;
		// The command code sits at index 5, so messageBytes must hold at least six bytes. A code
		// that fromCode cannot map gives null, and the switch is skipped.
		CommandType cmd = CommandType.fromCode(messageBytes[5]);
		if ( cmd != null)
		{
			switch (cmd)
			{
				case ans_cmd_SRV_SN_READ:
					answer = new SerialNumberAnswer();
					answer.parse(messageBytes);
					break;
				
				case ans_cmd_SRV_VHS_READ:
					answer = new VhsAnswer();
					answer.parse(messageBytes);
					break;
				
				case ans_cmd_WRK_MEAS_SET:
					answer = new MeasurementSetAnswer();
					answer.parse(messageBytes);
					break;
				
				case ans_cmd_WRK_MEAS_READ:
					answer = new MeasurementAnswer();
					answer.parse(messageBytes);
					break;
				
				case ans_cmd_WRK_FNC_READ:
					answer = new FunctionAnswer();
					answer.parse(messageBytes);
					break;
	
				default:
					// Command types without a case here are logged under the tag "answer" and
					// produce null.
					Log.v("answer", "unknown");
			}
		}
		return answer;
	}

}
