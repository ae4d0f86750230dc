/*
 * Process-wide registry of point, line and polygon symbols, each kind in its own map keyed by an
 * Integer id and reached through getInstance. A lookup that misses falls back to one of two
 * defaults chosen by the id's sign and logs the miss at info level. The defaults are null until
 * their setters run, so a lookup can still return null. Registering and default setup are expected
 * to happen before the drawing code looks symbols up.
 */
package com.galnovan.model;

import java.util.HashMap;
import java.util.Map;

import org.jboss.logging.Logger;

public class SymbolSet {
	/**
	 * 点状符号
	 */
	private Map pointSymbols=new HashMap();
	/**
	 * 线状符号
	 */
	private Map lineSymbols=new HashMap();
	/**
	 * 面状符号
	 */
	private Map polygonSymbols=new HashMap();
	
	private PointSymbol defaultPointSymbol = null ;
	private LineSymbol defaultLineSymbol = null ;
	private PolygonSymbol defaultPolygonSymbol = null ;
	
	private PointSymbol defaultHiPointSymbol = null ;
	private LineSymbol defaultHiLineSymbol = null ;
	private PolygonSymbol defaultHiPolygonSymbol = null ;
	
	private static volatile SymbolSet instance = null;
	private static org.jboss.logging.Logger logger = org.jboss.logging.Logger.getLogger(SymbolSet.class);
	
	private SymbolSet(){
		
	}
	
	/**
	 * Lazy singleton with double-checked locking on a volatile instance.
	 */
	public static SymbolSet getInstance(){
		if (instance==null) {
			synchronized(SymbolSet.class){
				if (instance==null)
					instance=new SymbolSet();
			}
		}
		return instance;
	}

	/**
	 * The int id is autoboxed to an Integer key, and adding an id that is already present replaces
	 * the earlier symbol.
	 */
	public final void addPointSymbol(int _symbolId, PointSymbol _symbol) {
		pointSymbols.put(_symbolId, _symbol);
	}

	public final PointSymbol getPointSymbol(int _symbolId) {
		PointSymbol p=(PointSymbol)pointSymbols.get(_symbolId);
		// On a miss, an id above zero falls back to the normal default and an id of zero or below
		// to the Hi default; an unknown id 7 gives defaultPointSymbol, while an unknown id -3
		// gives defaultHiPointSymbol.
		if(p==null){
			if(_symbolId>0)
				p = this.defaultPointSymbol;
			else
				p = this.defaultHiPointSymbol;
			logger.info("No point symbol for "+_symbolId);
		}
		
		return p;
	}

	public final void addLineSymbol(int _symbolId, LineSymbol _symbol) {
		lineSymbols.put(_symbolId, _symbol);
	}

	/**
	 * Same sign-based fallback and miss logging as the point lookup.
	 */
	public final LineSymbol getLineSymbol(int _symbolId) {
		LineSymbol p=(LineSymbol)lineSymbols.get(_symbolId);
		if(p==null){
			if(_symbolId>0)
				p = this.defaultLineSymbol;
			else
				p = this.defaultHiLineSymbol;
			logger.info("No line symbol for "+_symbolId);
		}
		
		return p;
	}

	public final void addPolygonSymbol(int _symbolId, PolygonSymbol _symbol) {
		polygonSymbols.put(_symbolId, _symbol);
	}

	/**
	 * Same sign-based fallback and miss logging as the point lookup.
	 */
	public final PolygonSymbol getPolygonSymbol(int _symbolId) {
		PolygonSymbol p=(PolygonSymbol)polygonSymbols.get(_symbolId);
		if(p==null){
			if(_symbolId>0)
				p = this.defaultPolygonSymbol;
			else
				p = this.defaultHiPolygonSymbol;
			logger.info("No polygon symbol for "+_symbolId);
		}
		
		return p;
	}

	/**
	 * Defaults are read only on a lookup miss and are never stored in the maps.
	 */
	public void setDefaultLineSymbol(LineSymbol defaultLineSymbol) {
		this.defaultLineSymbol = defaultLineSymbol;
	}

	public void setDefaultPointSymbol(PointSymbol defaultPointSymbol) {
		this.defaultPointSymbol = defaultPointSymbol;
	}

	public void setDefaultPolygonSymbol(PolygonSymbol defaultPolygonSymbol) {
		this.defaultPolygonSymbol = defaultPolygonSymbol;
	}

	public void setDefaultHiLineSymbol(LineSymbol defaultHiLineSymbol) {
		this.defaultHiLineSymbol = defaultHiLineSymbol;
	}

	public void setDefaultHiPointSymbol(PointSymbol defaultHiPointSymbol) {
		this.defaultHiPointSymbol = defaultHiPointSymbol;
	}

	public void setDefaultHiPolygonSymbol(PolygonSymbol defaultHiPolygonSymbol) {
		this.defaultHiPolygonSymbol = defaultHiPolygonSymbol;
	}
}
