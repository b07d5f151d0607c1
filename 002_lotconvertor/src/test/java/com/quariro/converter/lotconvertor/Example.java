/*
 * Reads an event and a lot from the folder given as the first argument, then runs every wafer map
 * of the lot through the TH01 conversions and a waferid hook. convert replaces each map's bytes
 * with what the hook returns, changing the lot in place. Writing the lot back as XML stores the
 * converted maps in the same folder, under their names. The context is stopped even when a step
 * fails.
 */
package com.quariro.converter.lotconvertor;

import com.quariro.converter.lotconvertor.hooks.UpdateWaferidHook;
import com.quariro.datastore.wafermap.WafermapDataStore;
import com.quariro.dto.LotVO;
import com.quariro.dto.WaferVO;
import com.quariro.dto.WafermapVO;
import com.quariro.dto.event.EventVO;
import com.quariro.th01.ThWafermap;

import java.io.File;

import org.apache.camel.Exchange;
import org.apache.camel.TypeConverter;
import org.apache.camel.impl.DefaultCamelContext;
import org.apache.camel.impl.DefaultExchange;
import org.apache.camel.impl.SimpleRegistry;

/**
 * An application's lot convertor: takes each wafer map of a lot through the TH01 converters and
 * the waferid hook. Run with the arguments: folder matchPattern waferidPattern.
 */
public class Example implements LotConvertor {

   private final TypeConverter converter;
   private final PostConvertHook hook;

   public Example(TypeConverter converter, PostConvertHook hook) {
      this.converter = converter;
      this.hook = hook;
   }

   public static void main(String[] args) throws Exception {
      File folder = new File(args[0]);
      SimpleRegistry registry = new SimpleRegistry();
      registry.put("wmds", new WafermapDataStore(folder));
      DefaultCamelContext context = new DefaultCamelContext(registry);
      context.start();
      try {
         TypeConverter converter = context.getTypeConverter();
         Exchange exchange = new DefaultExchange(context);
         // event.xml is read as a String first, and that String is converted to an EventVO.
         EventVO event = converter.convertTo(EventVO.class,
               converter.convertTo(String.class, new File(folder, "event.xml")));
         System.out.println("Event " + event.getType() + " from " + event.getSource() + " at "
               + event.getDatetime() + ": " + event.getAttributes());
         LotVO lot = converter.convertTo(LotVO.class, exchange,
               converter.convertTo(String.class, new File(folder, "lot.xml")));
         // The second and third arguments go to the hook as its match pattern and replacement
         // format, as in "TH01 .*" and "TH01 %s".
         new Example(converter, new UpdateWaferidHook(args[1], args[2])).convert(lot);
         // Converting with the exchange also writes each converted map to the data store,
         // overwriting the files read above.
         System.out.println(converter.convertTo(String.class, exchange, lot));
         for (WaferVO waferVO : lot.getWafers()) {
            for (WafermapVO wafermapVO : waferVO.getWafermaps()) {
               System.out.print(wafermapVO.getName() + ":\n" + new String(wafermapVO.getData()));
            }
         }
      } finally {
         context.stop();
      }
   }

   @Override
   public LotVO convert(LotVO lotVO) throws Exception {
      for (WaferVO waferVO : lotVO.getWafers()) {
         for (WafermapVO wafermapVO : waferVO.getWafermaps()) {
            // Parsing checks the TH01 header and row widths, and writing back gives LF line
            // endings; the hook gets both the original and the converted bytes.
            ThWafermap th = converter.convertTo(ThWafermap.class, wafermapVO.getData());
            byte[] converted = converter.convertTo(byte[].class, th);
            // Whatever the hook returns becomes the map's new data.
            wafermapVO.setData(hook.afterConvert(lotVO, waferVO, wafermapVO, wafermapVO.getData(), converted));
         }
      }
      return lotVO;
   }

}
