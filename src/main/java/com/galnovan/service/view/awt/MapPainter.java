/*
 * Builds a PNG (or other ImageIO format) image of one map and keeps it as bytes. Construction only
 * records the request; the overlay setters must be called before draw(), which resolves the map
 * and symbols, fits the extent to the image, and paints in a fixed order. That order is
 * background, visible layers, buffer rings, overlay(), labels, map name, scale bar, so each later
 * step lies on top of the earlier ones. Subclasses change what lies between the buffer and the
 * labels by overriding overlay().
 */
package com.galnovan.service.view.awt;

import com.galnovan.JGISException;
import com.galnovan.model.GeoArc;
import com.galnovan.model.GeoFeature;
import com.galnovan.model.GeoLayer;
import com.galnovan.model.GeoMap;
import com.galnovan.model.GeoMapFinder;
import com.galnovan.model.GeoPoint;
import com.galnovan.model.GeoPolygon;
import com.galnovan.model.GeoSymbol;
import com.galnovan.model.LineSymbol;
import com.galnovan.model.PointSymbol;
import com.galnovan.model.PolygonSymbol;
import com.galnovan.model.SymbolSet;
import com.galnovan.service.core.GeoModelService;
import com.galnovan.service.core.InternalServiceFactory;
import com.galnovan.util.GeoMath;
import com.galnovan.util.ImageCoordinates;
import com.galnovan.vo.Coord;
import com.galnovan.vo.CustomObj;
import com.galnovan.vo.ImageExtent;
import com.galnovan.vo.LayerInfo;
import com.galnovan.vo.MapControl;
import com.galnovan.vo.MapExtent;
import com.galnovan.vo.MapInfo;
import com.galnovan.vo.MarkPos;
import com.galnovan.vo.VisiControl;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * AWT 地图绘制器。
 * Paints a map with Java2D: the visible layers (LayerInfo vision, and scale in map units per pixel,
 * 0 for always) with the SymbolSet's symbols, labels, custom objects, lines, paths and buffers
 * given as overlays, the map name and a scale bar; then encodes the image in the format of the
 * system property swt.gis.imgType (PNG when unset).
 */
public class MapPainter {

	protected String mapName;
	protected MapInfo mapInfo;
	protected LayerInfo[] layerInfos;
	protected VisiControl visiControl;
	protected MapExtent mapExtent;
	protected ImageExtent imageExtent;
	protected MapControl mapControl;

	/**
	 * Set by draw(); subclasses such as the selection painter read it from inside overlay().
	 */
	protected GeoMap geoMap;
	protected SymbolSet symbols;
	/**
	 * Only valid while draw() runs; it is disposed before the image is encoded.
	 */
	protected Graphics2D graphics;

	/** overlays: custom objects, lines (solid), dashed lines and buffer polygons */
	protected List customObjs = new ArrayList();
	protected List lines = new ArrayList();
	protected List dashedLines = new ArrayList();
	/**
	 * Each entry is one ring, painted as a translucent orange area with a darker outline.
	 */
	protected Coord[][] buffer = null;

	/**
	 * Stays null until draw() has finished successfully.
	 */
	private byte[] bytes = null;

	public MapPainter(String mapName, MapInfo mapInfo, LayerInfo[] layerInfos, VisiControl visiControl,
			MapExtent mapExtent, ImageExtent imageExtent, MapControl mapControl) {
		this.mapName = mapName;
		this.mapInfo = mapInfo;
		this.layerInfos = layerInfos;
		this.visiControl = visiControl;
		this.mapExtent = mapExtent;
		this.imageExtent = imageExtent;
		this.mapControl = mapControl;
	}

	/**
	 * Paints the map. The map is found by the MapInfo's name, or by its area code when it has no
	 * name; missing layers, view control or extent are the map's own.
	 */
	public void draw() throws JGISException {
		// Zero or negative image sizes are rejected here, since the BufferedImage and the
		// units-per-pixel division below need a positive width and height.
		if (mapInfo == null || imageExtent == null || imageExtent.getWidth() <= 0 || imageExtent.getHeight() <= 0)
			throw new JGISException("参数错误!");
		GeoModelService model = InternalServiceFactory.getInstance().getGeoModelService();
		GeoMapFinder finder = model.getGeoMapFinder();
		if (mapInfo.getName() != null) {
			geoMap = finder.findGeoMap(mapInfo.getName());
		} else {
			GeoMap byArea = finder.findGeoMapByAreaCode(mapInfo.getAreaCode());
			// The map matched by area code is looked up again by its own name, so both paths end
			// in findGeoMap.
			geoMap = byArea == null ? null : finder.findGeoMap(byArea.getMapInfo().getName());
		}
		if (geoMap == null)
			throw new JGISException("地图不存在: " + (mapInfo.getName() != null ? mapInfo.getName() : "" + mapInfo.getAreaCode()));
		symbols = model.getSymbolSet();
		// Defaults replace the fields, so getMapExtent() and later calls see the values actually
		// used.
		if (layerInfos == null)
			layerInfos = geoMap.getLayerInfos();
		if (visiControl == null)
			visiControl = new VisiControl();
		// The fitted extent must be stored before the layer loop, because scale() and pixel() both
		// read mapExtent.
		mapExtent = ImageCoordinates.fitExtentToAspect(
				mapExtent != null ? mapExtent : geoMap.getMapInfo().getDefaultViewExtent(), imageExtent);

		BufferedImage image = new BufferedImage(imageExtent.getWidth(), imageExtent.getHeight(), BufferedImage.TYPE_INT_RGB);
		graphics = image.createGraphics();
		graphics.setColor(Color.WHITE);
		graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
		graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		List visible = new ArrayList();
		for (int i = 0; i < layerInfos.length; i++) {
			GeoLayer layer = geoMap.getGeoLayerById(layerInfos[i].getId());
			// A layer is drawn when it exists, has features, is marked visible, and its scale
			// limit is 0 or not exceeded. For example, with a limit of 50 a view at 2 units per
			// pixel shows the layer, while one at 80 hides it.
			if (layer != null && layer.getGeoFeatures() != null && layerInfos[i].isVision()
					&& (layerInfos[i].getScale() == 0 || scale() <= layerInfos[i].getScale()))
				visible.add(layer);
		}
		// Layers are painted in layerInfos order, so a later entry covers an earlier one.
		for (Iterator it = visible.iterator(); it.hasNext();) {
			GeoFeature[] features = ((GeoLayer) it.next()).getGeoFeatures();
			for (int k = 0; k < features.length; k++)
				drawFeature(features[k], false);
		}
		for (int i = 0; buffer != null && i < buffer.length; i++)
			drawPolygon(buffer[i], new Color(255, 200, 0, 90), new Color(255, 140, 0), 2);
		// Overlays come after the layers and the buffer and before the labels, so labels stay
		// readable on top of them.
		overlay();
		if (visiControl.isShowlabel()) {
			for (int i = 0; i < layerInfos.length; i++) {
				GeoLayer layer = geoMap.getGeoLayerById(layerInfos[i].getId());
				// Only layers that passed the visibility test above get labels; the list holds the
				// same layer objects the map returns.
				if (visible.contains(layer) && layerInfos[i].isMark())
					drawLabels(layer, layerInfos[i]);
			}
		}
		if (visiControl.isShowmapname())
			drawText(geoMap.getMapInfo().getName(), 8, 20, Color.BLACK, new Font("SansSerif", Font.BOLD, 14));
		if (visiControl.isShowscale())
			drawScaleBar();
		graphics.dispose();
		bytes = encode(image);
	}

	/**
	 * The encoded image, after draw().
	 */
	public byte[] getBytes() {
		// Null before draw() or when draw() threw.
		return bytes;
	}

	/**
	 * The map extent actually drawn, after draw().
	 */
	public MapExtent getMapExtent() {
		// Before draw() this is the extent given to the constructor, possibly null.
		return mapExtent;
	}

	/**
	 * Draws the overlays over the layers and the buffer: lines, dashed lines, custom objects.
	 */
	protected void overlay() {
		// Solid lines are 3 pixels wide and dashed ones 2, both red; custom objects come last and
		// so lie on top.
		for (Iterator it = lines.iterator(); it.hasNext();)
			drawLine((Coord[]) it.next(), new Color(255, 0, 0), 3, false);
		for (Iterator it = dashedLines.iterator(); it.hasNext();)
			drawLine((Coord[]) it.next(), new Color(255, 0, 0), 2, true);
		for (Iterator it = customObjs.iterator(); it.hasNext();)
			drawCustomObj((CustomObj) it.next());
	}

	public void setCustomObjs(List customObjs) {
		// Entries that are not CustomObj are skipped, and the objects are added to those already
		// held, not put in their place.
		for (Iterator it = customObjs.iterator(); it.hasNext();) {
			Object o = it.next();
			if (o instanceof CustomObj)
				this.customObjs.add(o);
		}
	}

	public void addLine(Coord[] line, boolean dashed) {
		// A line needs at least two points; null or single-point lines are dropped.
		if (line != null && line.length > 1)
			(dashed ? dashedLines : lines).add(line);
	}

	public void setBuffer(Coord[][] buffer) {
		this.buffer = buffer;
	}

	/**
	 * Map units per pixel.
	 */
	protected double scale() {
		// The larger of the two ratios is used. For example, a 1000-unit by 400-unit extent on a
		// 500 by 400 image gives max(2, 1) = 2 units per pixel.
		return Math.max(mapExtent.getWidth() / imageExtent.getWidth(), mapExtent.getHeight() / imageExtent.getHeight());
	}

	protected int[] pixel(Coord c) {
		return ImageCoordinates.coordToPixel(c.getX(), c.getY(), mapExtent, imageExtent);
	}

	/**
	 * Draws the feature with its symbol, or with the highlight symbol.
	 */
	protected void drawFeature(GeoFeature f, boolean highlight) {
		if (f instanceof GeoPoint) {
			// Symbol id -1 selects the highlight symbol for every kind of feature.
			drawPoint(((GeoPoint) f).getCoord(), symbols.getPointSymbol(highlight ? -1 : f.getSymbolId()));
		} else if (f instanceof GeoPolygon) {
			PolygonSymbol s = symbols.getPolygonSymbol(highlight ? -1 : f.getSymbolId());
			drawPolygon(((GeoArc) f).getCoords(), new Color(s.getFillColor()), new Color(s.getLineColor()), s.getLineWidth());
		} else {
			LineSymbol s = symbols.getLineSymbol(highlight ? -1 : f.getSymbolId());
			Coord[] coords = ((GeoArc) f).getCoords();
			// For a double line the back stroke is drawn first and the fore stroke over it; a
			// nonzero style means dashed.
			if (s.isValidDouble()) {
				drawLine(coords, new Color(s.getColorBack()), s.getWidthBack(), s.getStyleBack() != 0);
				drawLine(coords, new Color(s.getColorFore()), s.getWidthFore(), s.getStyleFore() != 0);
			} else {
				drawLine(coords, new Color(s.getColorSingle()), s.getWidthSingle(), s.getStyleSingle() != 0);
			}
		}
	}

	protected void drawPoint(Coord c, PointSymbol s) {
		int[] p = pixel(c);
		// A symbol image is centred on the point; a null symbol or one with no AWT image gets a 7
		// by 7 dark grey square, spanning 3 pixels on each side of the point.
		if (s != null && s.getImage() instanceof Image) {
			Image img = (Image) s.getImage();
			graphics.drawImage(img, p[0] - img.getWidth(null) / 2, p[1] - img.getHeight(null) / 2, null);
		} else {
			graphics.setColor(Color.DARK_GRAY);
			graphics.fillRect(p[0] - 3, p[1] - 3, 7, 7);
		}
	}

	protected void drawLine(Coord[] coords, Color color, float width, boolean dashed) {
		Stroke old = graphics.getStroke();
		// The width is raised to at least 1 pixel; dashes are 6 pixels on and 4 off.
		graphics.setStroke(dashed ? new BasicStroke(Math.max(width, 1), BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 10,
				new float[] { 6, 4 }, 0) : new BasicStroke(Math.max(width, 1), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		graphics.setColor(color);
		graphics.draw(path(coords, false));
		// The previous stroke is restored so later drawing is not affected by this width or dash.
		graphics.setStroke(old);
	}

	protected void drawPolygon(Coord[] coords, Color fill, Color line, float width) {
		Path2D shape = path(coords, true);
		graphics.setColor(fill);
		graphics.fill(shape);
		Stroke old = graphics.getStroke();
		graphics.setStroke(new BasicStroke(Math.max(width, 1)));
		graphics.setColor(line);
		graphics.draw(shape);
		graphics.setStroke(old);
	}

	private Path2D path(Coord[] coords, boolean closed) {
		Path2D.Double path = new Path2D.Double();
		// Coordinates are turned into pixels one by one; an empty array gives an empty path, which
		// draws nothing.
		for (int i = 0; i < coords.length; i++) {
			int[] p = pixel(coords[i]);
			if (i == 0)
				path.moveTo(p[0], p[1]);
			else
				path.lineTo(p[0], p[1]);
		}
		// Closing adds the segment from the last point back to the first, so a polygon ring need
		// not repeat its first point.
		if (closed)
			path.closePath();
		return path;
	}

	/**
	 * A custom object: its point symbol at its point, and its name where it shows its mark.
	 */
	protected void drawCustomObj(CustomObj obj) {
		// The symbol is looked up once and used both for the marker and for the name's font and
		// colour.
		PointSymbol s = symbols.getPointSymbol((int) obj.getSymbolid());
		drawPoint(obj.getPt(), s);
		if (obj.isShowmark() && obj.getName() != null) {
			int[] p = pixel(obj.getPt());
			MarkPos pos = obj.getMark() != null ? obj.getMark().getMarkpos() : null;
			drawMark(obj.getName(), p, pos, s);
		}
	}

	private void drawLabels(GeoLayer layer, LayerInfo info) {
		GeoFeature[] features = layer.getGeoFeatures();
		MarkPos pos = info.getMarkattrib() != null ? info.getMarkattrib().getMarkpos() : null;
		for (int i = 0; i < features.length; i++) {
			GeoFeature f = features[i];
			// Features without a name get no label.
			if (f.getName() == null)
				continue;
			Coord at;
			GeoSymbol s;
			if (f instanceof GeoPoint) {
				at = ((GeoPoint) f).getCoord();
				s = symbols.getPointSymbol(f.getSymbolId());
			} else if (f instanceof GeoPolygon) {
				at = ((GeoPolygon) f).getMarkLoc();
				s = symbols.getPolygonSymbol(f.getSymbolId());
			} else {
				Coord[] c = ((GeoArc) f).getCoords();
				// Lines are labelled at their middle vertex; for example, 5 coordinates give index
				// 2.
				at = c[c.length / 2];
				s = symbols.getLineSymbol(f.getSymbolId());
			}
			// Only point features use the layer's mark position; polygons and lines are always
			// labelled centred.
			drawMark(f.getName(), pixel(at), f instanceof GeoPoint ? pos : MarkPos.CENTER, s);
		}
	}

	private void drawMark(String text, int[] p, MarkPos pos, GeoSymbol s) {
		// A null symbol or a symbol with no font name falls back to 12-point SansSerif in black.
		Font font = new Font(s != null && s.getFontStyle() != null ? s.getFontStyle() : "SansSerif", Font.PLAIN, fontSize(s));
		graphics.setFont(font);
		int w = graphics.getFontMetrics().stringWidth(text), h = graphics.getFontMetrics().getAscent();
		// By default the text is centred on the point, with y as the baseline. For example, with p
		// = (100, 50), width 40 and ascent 10 this gives x = 80 and y = 55.
		int x = p[0] - w / 2, y = p[1] + h / 2;
		// A diagonal position such as RU passes both the right test and the up test. With the
		// numbers above this gives x = 107 and y = 43.
		int v = pos == null ? MarkPos._CENTER : pos.value();
		if (v == MarkPos._RIGHT || v == MarkPos._RU || v == MarkPos._RD)
			x = p[0] + 7;
		if (v == MarkPos._LEFT || v == MarkPos._LU || v == MarkPos._LD)
			x = p[0] - 7 - w;
		if (v == MarkPos._UP || v == MarkPos._LU || v == MarkPos._RU)
			y = p[1] - 7;
		if (v == MarkPos._DOWN || v == MarkPos._LD || v == MarkPos._RD)
			y = p[1] + 7 + h;
		drawText(text, x, y, new Color(s != null ? s.getMarkColor() : 0), font);
	}

	private static int fontSize(GeoSymbol s) {
		try {
			// A null symbol, a null size, or a non-numeric size throws a RuntimeException (null
			// pointer or number format), which yields 12.
			return Integer.parseInt(s.getFontSize().trim());
		} catch (RuntimeException e) {
			return 12;
		}
	}

	private void drawText(String text, int x, int y, Color color, Font font) {
		graphics.setFont(font);
		graphics.setColor(color);
		graphics.drawString(text, x, y);
	}

	/**
	 * A bar of a round length in km at the bottom left, measured at the view's centre.
	 */
	private void drawScaleBar() {
		Coord centre = new Coord((float) mapExtent.getCentX(), (float) mapExtent.getCentY());
		Coord aside = new Coord((float) (mapExtent.getCentX() + scale() * 100), (float) mapExtent.getCentY());
		double kmPer100 = GeoMath.distanceBetween(centre, aside);
		// The negated test also stops on NaN, not only on zero or negative distances.
		if (!(kmPer100 > 0))
			return;
		// The bar length is the largest power of ten not above the distance covered by 100 pixels.
		// For example, 37 km per 100 pixels gives km = 10 and a bar of round(1000 / 37) = 27
		// pixels; 0.37 km gives 0.1 km over the same 27 pixels.
		double km = Math.pow(10, Math.floor(Math.log10(kmPer100)));
		int length = (int) Math.round(100 * km / kmPer100);
		int y = imageExtent.getHeight() - 12;
		graphics.setColor(Color.BLACK);
		graphics.setStroke(new BasicStroke(2));
		graphics.drawLine(10, y, 10 + length, y);
		graphics.drawLine(10, y - 4, 10, y);
		graphics.drawLine(10 + length, y - 4, 10 + length, y);
		// Whole kilometres are printed through long so that 10 shows as "10" and not "10.0".
		drawText((km >= 1 ? String.valueOf((long) km) : String.valueOf(km)) + " km", 14 + length, y + 4, Color.BLACK,
				new Font("SansSerif", Font.PLAIN, 11));
	}

	/**
	 * The image in the format of the system property swt.gis.imgType, PNG when unset.
	 */
	static byte[] encode(BufferedImage image) throws JGISException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// ImageIO.write returns false when no writer exists for the format name, and that case
			// is turned into a JGISException.
			if (!ImageIO.write(image, System.getProperty("swt.gis.imgType", "png"), out))
				throw new JGISException("不支持的图像格式: " + System.getProperty("swt.gis.imgType"));
			return out.toByteArray();
		} catch (IOException e) {
			throw new JGISException(e);
		}
	}
}
