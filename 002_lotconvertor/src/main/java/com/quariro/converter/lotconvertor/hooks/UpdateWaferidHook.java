package com.quariro.converter.lotconvertor.hooks;

import com.quariro.converter.lotconvertor.PostConvertHook;
import com.quariro.dto.LotVO;
import com.quariro.dto.WaferVO;
import com.quariro.dto.WafermapVO;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * Updates the waferid in the converted wafer map. Has a matching pattern and
 * updating pattern; the first match in the converted wafer map is replaced
 * by the updating pattern filled with the wafer's filename.
 *
 */
public class UpdateWaferidHook implements PostConvertHook {
   private static final Logger log = Logger.getLogger(UpdateWaferidHook.class);

   private final Pattern pattern;
   private final String waferidPattern;

   /**
    * @param matchPattern The pattern to look for in the converted wafer map.
    * @param waferidPattern The pattern used to update to correct waferid.
    */
   public UpdateWaferidHook(String matchPattern, String waferidPattern) {
      this.pattern = Pattern.compile(matchPattern);
      this.waferidPattern = waferidPattern;
   }

   @Override
   public byte[] afterConvert(LotVO lotVO, WaferVO waferVO, WafermapVO wafermapVO, byte[] inputbuffer, byte[] outputbuffer) {
      log.info("Applying update waferid hook.");
      // Decoding and re-encoding use the platform default charset.
      String converted = new String(outputbuffer);
      // matcher of the original pattern on the converted wafer map
      Matcher matcher = pattern.matcher(converted);

      if (log.isDebugEnabled()) {
         // matches() tests the whole converted text against the pattern and resets the matcher;
         // replaceFirst below resets it again, so this check does not affect the replacement.
         log.debug(String.format("Applying pattern '%s' on converted wafermap matches: %s", pattern, matcher.matches()));
      }

      String waferid = (String) waferVO.getProperties().get("filename");

      // The wafer's "filename" property fills the first format specifier of waferidPattern, and
      // the result replaces only the first match, taken literally.
      return matcher.replaceFirst(Matcher.quoteReplacement(String.format(this.waferidPattern, waferid))).getBytes();
   }

}
