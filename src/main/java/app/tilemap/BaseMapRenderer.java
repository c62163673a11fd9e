package app.tilemap;

import scene.Group;
import scene.MapObject;
import scene.Node;
import scene.NodeList;

import tiled.MapModel;
import tiled.MapSprite;
import tiled.Renderer;
import tiled.TileLayer;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Disposable;

import gl.GlUtil;

import batch.AtlasRegion;
import batch.SpineBatch;
import batch.SpineBatchImpl;

/**
 * Draws map layers through a single SpineBatch; subclasses implement renderTileLayer for their
 * grid.
 */
public abstract class BaseMapRenderer implements Renderer, Disposable
{
    protected MapModel      map;
    protected float         unitScale;
    protected SpineBatch    batch;

    protected Rectangle     viewBounds;
    protected Rectangle     cellBounds = new Rectangle();
    protected boolean       ownsBatch;

    /**
     * Scratch quad overwritten by every draw: four corners, each holding x, y, packed color, u and
     * v.
     */
    protected float[]       vertices = new float[20];

    public BaseMapRenderer(MapModel map, float unitScale)
    {
        this.map        = map;
        this.unitScale  = unitScale;
        this.viewBounds = new Rectangle();
        this.batch      = new SpineBatchImpl();
        // The batch is created here, so dispose releases it.
        this.ownsBatch  = true;
    }

    /**
     * Call this before rendering, because viewBounds starts empty and all culling uses it.
     * Example: viewport 800x480, zoom 0.5 and direction (0,1) give a 400x240 box centred on the
     * camera.
     */
    public void updateView(OrthographicCamera camera)
    {
        batch.setProjectionMatrix(camera.combined);

        float minX, maxX, minY, maxY, width, height;
        
        width  = camera.viewportWidth  * camera.zoom;
        height = camera.viewportHeight * camera.zoom;
        
        maxX = Math.abs(camera.direction.y) * width + Math.abs(camera.direction.x) * height;
        maxY = Math.abs(camera.direction.y) * height + Math.abs(camera.direction.x) * width;
        minX = camera.position.x - maxX / 2;
        minY = camera.position.y - maxY / 2;

        viewBounds.set(minX, minY, maxX, maxY);
    }

    protected void beginBatch()
    {
        // The reset runs before begin, so the batch starts from the state GlUtil leaves.
        GlUtil.resetState();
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

    public void renderLayers()
    {
        // One begin/end pair spans all layers, so every draw made from renderNode falls between
        // them.
        beginBatch();

        for (Node layer : map.getLayers())
        {
            renderNode(layer);
        }

        endBatch();
    }

    public void drawSprite(MapSprite sprite)
    {
        Color  color = batch.getColor();
        // Sprite opacity scales only the batch alpha; the RGB values are kept.
        float  pck   = Color.toFloatBits(color.r, color.g, color.b, color.a * sprite.getOpacity());

        float  vts[] = vertices;

        AtlasRegion frame = sprite.getRegion();

        if(frame == null) 
            return;

        float  spx   = sprite.getX();
        float  spy   = sprite.getY();

        float  pox   = spx * unitScale;
        float  poy   = spy * unitScale;
        float  dex   = pox + frame.getRegionWidth() * unitScale;
        float  dey   = poy + frame.getRegionHeight() * unitScale;

        cellBounds.set(pox,
                        poy,
                        dex - pox,
                        dey - poy);

        // Skips sprites that lie wholly outside the view computed by updateView.
        if (viewBounds.contains(cellBounds) || viewBounds.overlaps(cellBounds))
        {
            float u0 = frame.getU();
            float v0 = frame.getV();
            float u1 = frame.getU2();
            float v1 = frame.getV2();

            // Corners run lower-left, upper-left, upper-right, lower-right.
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

    protected void renderNode(Node node)
    {
        // A hidden node skips its whole subtree.
        if (!node.isVisible())
        {
            return;
        }

        if (node instanceof Group)
        {
            final NodeList children = ((Group)node).getChildren();

            for (int i = 0; i < children.size(); i++)
            {
                final Node child = children.get(i);

                if (child.isVisible())
                    renderNode(child);
            }
        }
        else if (node instanceof TileLayer)
        {
            renderTileLayer((TileLayer) node);
        }
        else if (node instanceof MapSprite)
        {
            drawSprite((MapSprite) node);
        }
        else
        {
            // Any other node type only has its objects passed to visitObject.
            visitObjects(node);
        }
    }
    
    public void visitObjects(Node node)
    {
        for (MapObject object : node.getObjects())
        {
            visitObject(object);
        }
    }

    /**
     * Hook for subclasses that does nothing by default.
     */
    public void visitObject(MapObject object)
    {
    }
}
