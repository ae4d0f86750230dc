package example;

import com.galnovan.Context;
import com.galnovan.GisFactory;
import com.galnovan.MapView;
import com.galnovan.vo.Coord;
import com.galnovan.vo.LayerInfo;
import com.galnovan.vo.MapInfo;
import com.galnovan.vo.MapName;

import host.ServiceHost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The client library at work: starts the services in this JVM (the host stand-in), opens a map, prints what the
 * services answer and writes three views of the map to PNG files in the working folder.
 */
public class ClientExample {

	private static void write(String name, byte[] image) throws IOException {
		File file = new File(name + ".png");
		FileOutputStream out = new FileOutputStream(file);
		out.write(image);
		out.close();
		System.out.println(name + ": " + file.getAbsolutePath());
	}

	public static void main(String[] args) throws Exception {
		// Set before any AWT class loads, so the maps render to PNG bytes on a machine without a
		// display.
		System.setProperty("java.awt.headless", "true");
		ServiceHost.start();
		try {
			GisFactory gis = GisFactory.getInstance();
			Context context = gis.getContext();
			context.setMapName("west");

			for (MapName name : gis.getQueryMapInfo().getMapList())
				System.out.println("map: " + name.getName() + " (" + name.getAlias() + ", " + name.getLayercount() + " layers)");
			MapInfo info = context.getMapInfo();
			System.out.println("opened: " + info.getName() + " " + info.getDesc() + " area code " + info.getAreaCode()
					+ " data " + info.getDataExtent());
			for (LayerInfo layer : context.getLayerInfos())
				System.out.println("layer: " + layer);
			Coord point = new Coord(116.8f, 40.0f);
			System.out.println("map at " + point + ": " + gis.getQueryMap().findMapByCoord(point).getName());
			Coord school = new Coord(116.11f, 39.9f);
			System.out.println("location of " + school + ": " + gis.getQueryMap().getLocationDesc(school));

			MapView view = gis.getMapView();
			write("zoomWhole", view.zoomWhole());
			// Each view call moves the context's extent, so this pixel is read in the whole-map
			// view, and the pan below acts on the zoomed view.
			write("zoomIn", view.zoomIn((short) 200, (short) 220));
			write("pan", view.pan((short) 100, (short) 0));

			// zooming out of the whole west map leaves it: the view changes to the overview map
			context.setMapExt(info.getDataExtent());
			// The image centre in pixels, e.g. (308, 220) for a 616 by 440 image. Zooming out
			// about it leaves the map's extent.
			gis.getMapView().zoomOut((short) (context.getImageExt().getWidth() / 2), (short) (context.getImageExt().getHeight() / 2));
			System.out.println("after zoom out: " + context.getMapName() + " " + context.getMapExt());
		} finally {
			// In finally, so the services stop even when a step above throws.
			ServiceHost.stop();
		}
	}
}
