package app.facade;

import com.galnovan.Context;
import com.galnovan.JGISException;
import com.galnovan.MapEdit;
import com.galnovan.service.MapEditService;
import com.galnovan.vo.Feature;

import org.jboss.logging.Logger;

/**
 * @see MapEdit
 */

public class MapEditAdapter implements MapEdit {
  
  private static Logger logger = Logger.getLogger(MapEditAdapter.class);

  private Context context = null;
  private MapEditService editService = null;

  /**
   * Edits always target the map named by context.getMapInfo() at the time of each call;
   * exceptions pass straight to the caller.
   */
  public MapEditAdapter(Context context, MapEditService editService) {
    this.context = context;
    this.editService = editService;
  }

  /**
   * @see MapEdit
   */
  public Feature addFeature(Feature feature) throws JGISException {
    // Returns the feature as given back by the service rather than the argument.
    return this.editService.addFeature(this.context
        .getMapInfo().getName(), feature);
  }

  /**
   * @see MapEdit
   */
  public void deleteFeature(Feature feature) throws JGISException {
    this.editService.deleteFeature(this.context
        .getMapInfo().getName(), feature);
  }

  /**
   * @see MapEdit
   */
  public void saveMap() throws JGISException {
    // Saves only the map named by the current context.
    this.editService.saveMap(this.context
        .getMapInfo().getName());
  }

  /**
   * @see MapEdit
   */
  public void updateFeature(Feature feature) throws JGISException {
    this.editService.updateFeature(this.context
        .getMapInfo().getName(), feature);
  }

}
