/*
 * Sends each log call to android.util.Log at the matching priority. The logcat tag is always the
 * fixed string in table slot 1, and the caller's tag becomes a prefix of the message. The static
 * initializer fills the table when the class is loaded, before log can run.
 */
package cn.zensaro.log;

import android.util.Log;

public final class AndroidLogger extends BaseLogger {

    @Override
    protected final void log(int level, boolean isDebug, String tag,
            String message, Throwable throwable) {

        // Only VERBOSE through ERROR produce output; any other level, such as Log.ASSERT, matches
        // no case and is dropped silently.
        switch (level){
            case Log.VERBOSE: {
                // String concatenation writes a null tag or message as the text "null" instead of
                // throwing.
                Log.v(decodedStrings[1], "" + tag + decodedStrings[0] + message);
                break;
            }
            case Log.DEBUG:
            {
                Log.d(decodedStrings[1], "" + tag + decodedStrings[0] + message);
                break;
            }
            case Log.INFO:
            {
                Log.i(decodedStrings[1], "" + tag + decodedStrings[0] + message);
                break;
            }
            case Log.WARN:
            {
                Log.w(decodedStrings[1], "" + tag + decodedStrings[0] + message);
                break;
            }
            case Log.ERROR:
            {
                Log.e(decodedStrings[1], "" + tag + decodedStrings[0] + message);
                break;
            }
        }
    }

    
    private static final String[] decodedStrings;
    
    // Decodes the obfuscated string table once at class load.
    static {
    	// While pending is set, the character at pos is XORed with one of five constants chosen by
    	// its index mod 5, and pos advances. When pos reaches the length, the interned result goes
    	// into strings[key]. Because id starts at -1, the first result fills slot 0; the second
    	// fills slot 1 and publishes the array.
    	String[] strings = new String[2];
    	String encoded = "";
    	int id = -1;
    	int key = 0;
    	outer: while (true) {
	    	char[] chars = encoded.toCharArray();
	    	int len = chars.length;
	    	int pos;
	    	int pending;
	    	if (len <= 1) {
	    		pos = 0;
	    		pending = 1;
	    	} else {
	    		pos = 0;
	    		pending = 0;
	    	}
	    	while (true) {
	    		if (pending != 0) {
	    			int counter = pos;
	    			while (true) {
	    				char ch = chars[pos];
	    				int mod = counter % 5;
	    				chars[pos] = (char) (ch ^ (mod != 0 ? mod != 1 ? mod != 2 ? mod != 3 ? 34 : 108 : 63 : 5 : 78));
	    				counter++;
	    				if (len != 0) {
	    					break;
	    				}
	    				pos = len;
	    			}
	    			pos = counter;
	    			pending = 0;
	    			continue;
	    		}
	    		if (len <= pos) {
	    			String value = new String(chars).intern();
	    			if (id != 0) {
	    				strings[key] = value;
	    				encoded = "";
	    				id = 0;
	    				key = 1;
	    				break;
	    			}
	    			strings[key] = value;
	    			decodedStrings = strings;
	    			break outer;
	    		}
	    		pending = 1;
	    	}
	    }
	    
    }
    
}
