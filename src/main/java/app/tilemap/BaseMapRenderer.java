/*
 * Draws a libGDX TiledMap through one Batch by walking its layers in order and sending each to a
 * render method chosen by layer type. setView fixes the projection and a world-space view
 * rectangle that all culling reads, so it must run before render. Both render overloads bracket
 * the walk with beginBatch and endBatch. Group layers recurse into visible children, tile layers
 * go to the subclass's renderTileLayer, image layers become one textured quad, and any other layer
 * hands its objects to renderObject, which draws nothing here. A shared 20-float vertex buffer and
 * a scratch rectangle are reused for every quad.
 */
package app.tilemap;

import com.badlogic.gdx.maps.MapGroupLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapLayers;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapImageLayer;
import com.badlogic.gdx.maps.tiled.TiledMapRenderer;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Disposable;

import com.badlogic.gdx.maps.tiled.tiles.AnimatedTiledMapTile;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public abstract class BaseMapRenderer implements TiledMapRenderer, Disposable
{
    protected TiledMap      map;
    /**
     * World units per map pixel; every pixel position and size is multiplied by it, so 1/32 turns
     * a 32-pixel tile into one unit.
     */
    protected float         unitScale;
    protected Batch         batch;

    protected Rectangle     viewBounds;
    /**
     * Scratch rectangle reused for each image layer's bounds, so no rectangle is allocated while
     * drawing.
     */
    protected Rectangle     cellBounds = new Rectangle();
    /**
     * True when the constructor created the batch itself; dispose releases the batch only in that
     * case.
     */
    protected boolean       ownsBatch;

    /**
     * One quad: 4 corners times 5 floats (x, y, packed colour, u, v), overwritten by every draw in
     * this class and its subclass.
     */
    protected float[]       vertices = new float[20];

    public BaseMapRenderer(TiledMap map, float unitScale)
    {
        this.map        = map;
        this.unitScale  = unitScale;
        this.viewBounds = new Rectangle();
        this.batch      = new SpriteBatch();
        this.ownsBatch  = true;
    }

    /**
     * Call this before rendering, because viewBounds starts empty and all culling uses it.
     * Example: viewport 800x480, zoom 0.5 and up vector (0,1) give a 400x240 box centred on the
     * camera.
     */
    @Override
    public void setView(OrthographicCamera camera)
    {
        batch.setProjectionMatrix(camera.combined);

        float minX, maxX, minY, maxY, width, height;
        
        width  = camera.viewportWidth  * camera.zoom;
        height = camera.viewportHeight * camera.zoom;
        
        // Swaps the roles of width and height when the up vector is sideways. Up (1,0) gives a box
        // height wide and width tall, and a diagonal up vector mixes both.
        maxX = Math.abs(camera.up.y) * width + Math.abs(camera.up.x) * height;
        maxY = Math.abs(camera.up.y) * height + Math.abs(camera.up.x) * width;
        // maxX and maxY hold the box's width and height at this point, so halving them centres the
        // box on the camera position.
        minX = camera.position.x - maxX / 2;
        minY = camera.position.y - maxY / 2;

        viewBounds.set(minX, minY, maxX, maxY);
    }

    /**
     * Takes the view rectangle exactly as given in world units, without the zoom and up-vector
     * sizing of the camera overload.
     */
    @Override
    public void setView(Matrix4 projection, float x, float y, float width, float height)
    {
        batch.setProjectionMatrix(projection);
        viewBounds.set(x, y, width, height);
    }

    protected void beginBatch()
    {
        // Animated tiles take this frame's time before the batch begins.
        AnimatedTiledMapTile.updateAnimationBaseTime();
        batch.begin();
    }

    @Override
    public void dispose()
    {
        if (ownsBatch)
            batch.dispose();
    }

    protected void endBatch()
    {
        batch.end();
    }

    @Override
    public void render()
    {
        beginBatch();

        // Layers are drawn in map order into one batch, so later layers paint over earlier ones.
        for (MapLayer layer : map.getLayers())
        {
            renderNode(layer);
        }

        endBatch();
    }

    @Override
    public void render(int[] layers)
    {
        beginBatch();

        // Indices select top-level layers only, in the array's order, and still pass through
        // renderNode's visibility check. A repeated index draws that layer again.
        for (int layerIdx : layers)
        {
            renderNode(map.getLayers().get(layerIdx));
        }

        endBatch();
    }

    @Override
    public void renderImageLayer(TiledMapImageLayer sprite)
    {
        Color  color = batch.getColor();
        // Multiplies the batch tint's alpha by the layer opacity and packs the colour into one
        // float. Opacity 0.5 on an opaque white tint gives half-transparent white.
        float  pck   = Color.toFloatBits(color.r, color.g, color.b, color.a * sprite.getOpacity());

        float  vts[] = vertices;

        TextureRegion frame = sprite.getTextureRegion();

        // A layer with no texture region draws nothing.
        if(frame == null) 
            return;

        float  spx   = sprite.getX();
        float  spy   = sprite.getY();

        // Position and size are scaled from pixels to world units. At x 64, region width 32 and
        // unitScale 1/32, the quad spans x 2 to 3.
        float  pox   = spx * unitScale;
        float  poy   = spy * unitScale;
        float  dex   = pox + frame.getRegionWidth() * unitScale;
        float  dey   = poy + frame.getRegionHeight() * unitScale;

        cellBounds.set(pox,
                        poy,
                        dex - pox,
                        dey - poy);

        // Skips sprites that lie wholly outside the view computed by setView.
        if (viewBounds.contains(cellBounds) || viewBounds.overlaps(cellBounds))
        {
            // V2 is used for the bottom edge and V for the top, because texture v runs downward
            // while world y runs upward; this keeps the image upright.
            float u0 = frame.getU();
            float v0 = frame.getV2();
            float u1 = frame.getU2();
            float v1 = frame.getV();

            // Each corner takes five consecutive floats: position, packed colour, then texture
            // coordinates.
            vts[0] = pox;
            vts[1] = poy;
            vts[2] = pck;
            vts[3] = u0;
            vts[4] = v0;

            vts[5] = pox;
            vts[6] = dey;
            vts[7] = pck;
            vts[8] = u0;
            vts[9] = v1;

            vts[10] = dex;
            vts[11] = dey;
            vts[12] = pck;
            vts[13] = u1;
            vts[14] = v1;

            vts[15] = dex;
            vts[16] = poy;
            vts[17] = pck;
            vts[18] = u1;
            vts[19] = v0;

            batch.draw(frame.getTexture(), vts, 0, 20);
        }
    }

    protected void renderNode(MapLayer node)
    {
        if (!node.isVisible())
        {
            return;
        }

        if (node instanceof MapGroupLayer)
        {
            final MapLayers children = ((MapGroupLayer)node).getLayers();

            for (int i = 0; i < children.size(); i++)
            {
                // Recursion reaches nested groups to any depth, drawing children in list order.
                final MapLayer child = children.get(i);

                if (child.isVisible())
                    renderNode(child);
            }
        }
        else if (node instanceof TiledMapTileLayer)
        {
            renderTileLayer((TiledMapTileLayer) node);
        }
        else if (node instanceof TiledMapImageLayer)
        {
            renderImageLayer((TiledMapImageLayer) node);
        }
        else
        {
            // Any other node type only has its objects passed to renderObject.
            renderObjects(node);
        }
    }
    
    @Override
    public void renderObjects(MapLayer node)
    {
        for (MapObject object : node.getObjects())
        {
            renderObject(object);
        }
    }

    /**
     * Draws nothing, so object layers produce no output unless a subclass overrides this.
     */
    @Override
    public void renderObject(MapObject object)
    {
    }
}
