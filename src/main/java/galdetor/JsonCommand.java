/*
 * Holds an operation code and a JSON parameter object, along with an integer kind. toJson writes
 * the code and parameters into a fresh JSONObject under the keys OpCode and Parameters.
 */
package galdetor;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonCommand {
  public int opCode;
  public JSONObject parameters;
  public final int kind;

  public JsonCommand(final int opCode, final JSONObject parameters, final int kind) {
    this.kind = kind;
    switch (kind) {
      default:
        this.opCode = opCode;
        this.parameters = parameters;
        break;
      case 1:
        this.opCode = opCode;
        this.parameters = parameters;
    }
  }
  /**
   * Any JSONException raised by put passes straight to the caller.
   */
  public JSONObject toJson() throws JSONException {
    final JSONObject obj = new JSONObject();
    obj.put("OpCode", opCode);
    obj.put("Parameters", parameters);
    switch (kind) {
      default:
        return obj;
      case 1:
        return obj;
    }
  }
}
