/*
 * Builds an upload plan by making the pipeline request and blocking on it. The raw request is
 * captured in doOnNext, the response is mapped to ServerListResponse, and its token and server
 * list fill the plan. Success and failure are both logged with the elapsed milliseconds. Holders
 * carry values out of the lambdas, which cannot assign to local variables.
 */
package app.upload.media;

import app.upload.api.UploadApiFactory;
import upload.logging.PipelineUploadLogger;
import app.upload.response.ServerListResponse;
import app.network.ResponseMapper;
import app.util.CollectionUtils;
import app.util.Holder;
import upload.api.UploadPlan;
import upload.api.UploadProvider;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * Fetches the upload token and the upload servers from the backend, blocking until the
 * request completes. Success and failure are both reported to {@link PipelineUploadLogger}.
 */
public class UploadTokenFetcher implements UploadProvider {

    public final String logTag;
    public final boolean debug;

    public UploadTokenFetcher(String logTag, boolean debug) {
        this.logTag = logTag;
        this.debug = debug;
    }

    @Override
    public UploadPlan createPlan() throws Exception {
        final Holder<Request> request = new Holder<>();
        final Holder<ServerListResponse> result = new Holder<>();
        final long startedAt = System.currentTimeMillis();
        UploadPlan uploadPlan = new UploadPlan();

        try {
            final Holder<Throwable> errorHolder = new Holder<>();
            // blockingSubscribe waits on the calling thread until the stream ends; an error goes
            // into errorHolder instead of being thrown there.
            UploadApiFactory.getUploadApi()
                    .startPipeline()
                    .doOnNext(response -> request.value = response.getRawResponse().request())
                    .map(new ResponseMapper<ServerListResponse>())
                    .blockingSubscribe(
                            value -> result.value = value,
                            throwable -> errorHolder.value = throwable
                    );
            // Rethrowing here sends stream errors into the catch below, so they are logged like
            // any other failure.
            if (errorHolder.value != null) {
                throw errorHolder.value;
            }

            // If the stream ends without emitting a value, result.value is null, this line throws,
            // and the catch handles it.
            uploadPlan.url = result.value.mToken;
            // A null or empty server list leaves uploadPlan.fragments at its default.
            if (!CollectionUtils.isEmpty(result.value.mServers)) {
                List<UploadPlan.UploadFragment> servers = new ArrayList<>();
                for (ServerListResponse.ServerInfo info : result.value.mServers) {
                    servers.add(new UploadPlan.UploadFragment(info.mHost, info.mPort, info.mProtocol));
                }
                uploadPlan.fragments = servers;
            }

            // request.value stays null if doOnNext never ran.
            PipelineUploadLogger.reportPipelineRequest(request.value, result.value, System.currentTimeMillis() - startedAt, logTag, debug);
            return uploadPlan;
        } catch (Throwable throwable) {
            PipelineUploadLogger.reportPipelineRequestFailure(
                    request.value, throwable, System.currentTimeMillis() - startedAt, logTag, debug
            );
            // Every failure reaches the caller as a plain Exception with the original throwable as
            // its cause.
            throw new Exception(throwable);
        }
    }

    @Override
    public UploadPlan createPlanForPath(String filePath) {
        return null;
    }
}
