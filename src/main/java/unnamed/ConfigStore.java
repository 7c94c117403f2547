/*
 * Subclass of BaseActivity2 that passes flush and requestData to the parent unchanged and answers
 * getBaseUrl with a value looked up through the inherited getStoredValue. Each method times itself
 * with the wall clock and prints the elapsed milliseconds only above a fixed threshold.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public final class ConfigStore extends BaseActivity2 {
  /**
   * Computed once when the class loads and shared by every instance as the lookup key.
   */
  private static final String STORE_KEY = StringDecoder.decode("");

  public ConfigStore(Context context) {
    super(context);
  }

  @Override
  public void flush() {
    long startTime = System.currentTimeMillis();
    super.flush();
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1725343981175L) {
      System.out.println(elapsed + "");
    }
  }

  @Override
  public void requestData(JSONObject data) {
    long startTime = System.currentTimeMillis();
    super.requestData(data);
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1725343981175L) {
      System.out.println(elapsed + "");
    }
  }

  @Override
  public String getBaseUrl() {
    long startTime = System.currentTimeMillis();
    String value = this.getStoredValue(STORE_KEY);
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1725343981175L) {
      System.out.println(elapsed + "");
    }
    return value;
  }
}
