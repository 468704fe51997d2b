-- Platform tables that the component reads but never creates (PostgreSQL).
-- lkg_func: pages registered for hit logging (HitrateFilterTools)
create table if not exists lkg_func (
	func_id        varchar(100),
	func_name      varchar(512),
	page_url       varchar(1024),
	func_file_type varchar(32)
);
-- lkg_log_visit_count: hit counts by date, as JSON maps split over count_value* (LogDetail)
create table if not exists lkg_log_visit_count (
	app_id       varchar(512),
	func_id      varchar(256),
	res_name     varchar(512),
	staff_id     varchar(100),
	res_type     varchar(32),
	operate_type varchar(50),
	count_type   varchar(8),
	count_key    varchar(32),
	count_value  varchar(4000),
	count_value1 varchar(4000),
	count_value2 varchar(4000)
);
-- lkg_log_visit_locus: last visits (LogDetail.getMenuHited)
create table if not exists lkg_log_visit_locus (
	app_id       varchar(512),
	func_id      varchar(256),
	res_name     varchar(512),
	staff_id     varchar(100),
	operate_type varchar(50),
	count_type   varchar(8),
	count_key    varchar(32),
	count_value  varchar(4000)
);
-- the example web application's registered page
insert into lkg_func select 'EXAMPLE_REPORT', 'Example report', '/report.jsp', '1'
	where not exists (select 1 from lkg_func where func_id = 'EXAMPLE_REPORT');
