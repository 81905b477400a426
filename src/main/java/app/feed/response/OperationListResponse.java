/*
 * Holds operation content from the "operation_list" key as one page, with paging decided by
 * PagedResponse's cursor test.
 */
package app.feed.response;

import com.google.gson.annotations.SerializedName;
import com.dalrario.kwik.model.OperationContent;

import java.util.List;

public class OperationListResponse extends PagedResponse<OperationContent> {

  @SerializedName("operation_list")
  public List<OperationContent> mOperationList;

  @Override
  public List<OperationContent> getItems() {
    return mOperationList;
  }
}
