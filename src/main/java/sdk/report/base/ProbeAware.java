/*
 * Empty marker interface implemented by ReportBuilderBase; it declares no methods.
 */
package sdk.report.base;

public interface ProbeAware {

}
