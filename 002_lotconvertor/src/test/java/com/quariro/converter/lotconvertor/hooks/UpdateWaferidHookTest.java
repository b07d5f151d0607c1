/*
 * Checks that UpdateWaferidHook puts the wafer's filename into the first line of the converted
 * bytes that matches its pattern, and that it leaves the bytes unchanged when no line matches.
 */
package com.quariro.converter.lotconvertor.hooks;

import static org.junit.Assert.assertEquals;

import com.quariro.dto.WaferVO;

import org.junit.Test;

public class UpdateWaferidHookTest {

   @Test
   public void replacesFirstMatchWithFilename() {
      WaferVO wafer = new WaferVO();
      wafer.getProperties().put("filename", "A1-01");
      UpdateWaferidHook hook = new UpdateWaferidHook("TH01 .*", "TH01 %s");
      byte[] map = "TH01 X\nTH01 Y\n1\n".getBytes();
      // Only the first of the two matching header lines is replaced.
      assertEquals("TH01 A1-01\nTH01 Y\n1\n", new String(hook.afterConvert(null, wafer, null, map, map)));
      hook = new UpdateWaferidHook("TH02 .*", "TH02 %s");
      assertEquals(new String(map), new String(hook.afterConvert(null, wafer, null, map, map)));
      wafer.getProperties().put("filename", "A$1");
      // A "$" in the filename is inserted as is, and a null original map is accepted.
      assertEquals("TH02 A$1", new String(hook.afterConvert(null, wafer, null, null, "TH02 X".getBytes())));
   }

}
