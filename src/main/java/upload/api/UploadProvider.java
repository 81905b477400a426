/*
 * Supplies upload plans; only createPlan declares checked exceptions.
 */
package upload.api;

public interface UploadProvider {

    UploadPlan createPlan() throws Exception;

    UploadPlan createPlanForPath(String path);

}
