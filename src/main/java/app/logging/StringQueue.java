/*
 * Collects strings as chunks in a concurrent queue while an AtomicInteger tracks their total
 * character count. writeTo then sends the chunks through a buffer the caller supplies. It copies
 * chunks into the buffer, writes each full buffer as it fills, and writes whatever remains at the
 * end. writeTo does not remove chunks, so the same content is written again unless clear is
 * called.
 */
package app.logging;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class StringQueue implements Iterable<String> {
	public ConcurrentLinkedQueue<String> chunks = null;
	public AtomicInteger totalLength = null;
	
	public StringQueue() {
		chunks = new ConcurrentLinkedQueue<String>();
		totalLength = new AtomicInteger(0);
	}
	
	/**
	 * Returns the new total, so appending "ab" and then "cde" returns 2 and then 5; a null string
	 * throws NullPointerException before anything is queued.
	 */
	public int append(String moreS) {
		int delta = moreS.length();
		chunks.add(moreS);
		return totalLength.addAndGet(delta);
	}

	public int length() { return totalLength.get(); }

	public void clear() { 
		chunks.clear();
		totalLength.set(0);
	}
	
	/**
	 * The ConcurrentLinkedQueue iterator is weakly consistent: it does not throw on concurrent
	 * appends and may or may not see them.
	 */
	public Iterator<String> iterator() {
		return chunks.iterator();
	}
	
	/**
	 * Writes the queued strings to the writer, copying them through bufChar.
	 */
	public void writeTo(Writer os, char[] bufChar) throws IOException {
		// With a null writer, a null buffer or a zero-length buffer, the method returns without
		// writing or flushing.
		if(os == null || bufChar == null || bufChar.length == 0){
			return;
		}
		
		int bufRemain = bufChar.length;//available space in buffer
		int offset = 0;//offset in buffer
        try {
            for (Iterator<String> iter = iterator(); iter.hasNext();) {
                String str = iter.next();
                int strPos = 0;
                int strLen = str.length();

                // For example, with a 4-char buffer and chunks "abcdef" and "gh", it copies "abcd"
                // and writes it, then copies "ef". Next "gh" completes "efgh", which is written,
                // and nothing remains for the final write.
                while(strLen > 0) {
                    //fill buffer
                    int charToCpy = bufRemain > strLen ? strLen : bufRemain;
                    int strPos2 = strPos + charToCpy;
                    str.getChars(strPos, strPos2, bufChar, offset);
                    bufRemain -= charToCpy;
                    offset += charToCpy;
                    strLen -= charToCpy;

                    if(bufRemain == 0) {//flush buffer
                        os.write(bufChar, 0, bufChar.length);
                        bufRemain = bufChar.length;
                        offset = 0;
                        // strPos needs advancing only here, because a chunk with characters still
                        // left after a copy has always just filled the buffer.
                        strPos = strPos2;
                    }
                }
            }

            // Only the first offset characters are valid, so the partial buffer is written with
            // that length rather than the full array.
            if(offset > 0){//flush remaining buffer
                os.write(bufChar, 0, offset);
            }

            // Flushes the writer once, after all chunks have been written.
            os.flush();
        } catch (IllegalStateException e) {
            // An IllegalStateException is printed and swallowed, while an IOException from the
            // writer reaches the caller.
            e.printStackTrace();
        }
	}

}
