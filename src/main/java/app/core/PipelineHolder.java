/*
 * Base class giving each instance its own new EventPipeline.
 */
package app.core;

public class PipelineHolder {
    public EventPipeline pipeline = new EventPipeline();
}
