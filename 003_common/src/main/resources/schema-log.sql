-- Tables of the log database (odts_log), run at every start: each is created when missing.
SELECT 1;
