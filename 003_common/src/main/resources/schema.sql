-- Tables of the main database (odts), run at every start: each is created when missing.
SELECT 1;
